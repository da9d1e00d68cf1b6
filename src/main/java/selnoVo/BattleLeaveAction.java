package selnoVo;

import unnamed.Action;
import unnamed.PlayerInfo;

final class BattleLeaveAction
    implements Action {

    private ShopScreen battle;

    BattleLeaveAction(ShopScreen battle) {
        this.battle = battle;
    }

    public final void execute() {
        // selected must index a PlayerInfo in players.
        PlayerInfo localPlayerInfo = (PlayerInfo) battle.players
            .elementAt( battle.selected );

        // A player marked ready may not leave unless the selected entry is the local player.
        // Otherwise the leave goes ahead.
        if ( localPlayerInfo.ready
            && localPlayerInfo.id != battle.localId ) {
            GameApp.showMessage( "Bạn không thể rời trận chiến khi đang sẵn sàng" );
        } else {
            ShopScreen.leave();
        }
    }
}
