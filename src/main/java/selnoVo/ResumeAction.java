/*
 * Menu action that calls resume on the owning MenuScreen.
 */
package selnoVo;

final class ResumeAction implements unnamed.Action {
    private MenuScreen owner;

    ResumeAction(MenuScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.resume();
    }
}
