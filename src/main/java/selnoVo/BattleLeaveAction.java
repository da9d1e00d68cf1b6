package selnoVo;

import unnamed.Action;
import unnamed.PlayerInfo;

final class BattleLeaveAction
    implements Action {

    private ShopScreen board;

    BattleLeaveAction(ShopScreen board) {
        this.board = board;
    }

    public final void execute() {
        // localSeat must index a PlayerInfo in players.
        PlayerInfo localPlayerInfo = (PlayerInfo) board.players
            .elementAt( board.localSeat );

        // A player marked ready may not leave unless they are the host.
        // Otherwise the leave goes ahead.
        if ( localPlayerInfo.ready
            && localPlayerInfo.id != board.hostId ) {
            GameApp.showMessage( "Bạn không thể rời trận chiến khi đang sẵn sàng" );
        } else {
            ShopScreen.leave();
        }
    }
}
