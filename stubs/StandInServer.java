/*
 * StandInServer: a stand-in for the game's real server, which cannot be had.
 *
 * It speaks the client's wire protocol (type byte, unsigned 16-bit big-endian payload length,
 * payload; never encrypted, so it never sends the key packet -27) and keeps everything - accounts,
 * rooms, boards, matches, friends and queued private messages - in memory only; nothing survives
 * a restart. Every answer is computed from the request and that state.
 *
 * Run from the project directory:  java stubs/StandInServer.java [PORT]   (default 19137)
 * It listens on 127.0.0.1 only. One thread per client; all shared state is guarded by LOCK.
 */
import java.io.*;
import java.net.*;
import java.util.*;

public class StandInServer {
    static final int DEFAULT_PORT = 19137;
    static final int ROOMS = 5, BOARDS_PER_ROOM = 6, MAX_SEATS = 8, TURN_TIME = 30;
    static final int ITEMS = 22, GUNS = 9, FIRST_BUYABLE_GUN = 3, STACK_CAP = 99, FRIEND_PAGE = 10;
    static final int START_MONEY = 10000, EXP_PER_LEVEL = 100, EXP_WIN = 10, EXP_OTHER = 3;

    // Shot tables sent after login (case 64). The real server's values are unknown; these are
    // the client's training values (ShotTable.fill): every projectile kind gets the same gravity
    // and wind factor, and the shot/power tables are all zero.
    static final int SHOT_KINDS = 31;
    static final byte GRAVITY_PER_KIND = 10;     // yTable: gravity per projectile kind
    static final byte WIND_FACTOR_PER_KIND = 20; // xTable: wind factor per projectile kind
    static final short SHOT_TABLE_VALUE = 0;     // the shorts table
    static final byte POWER_TABLE_VALUE = 0;     // yArrayPower and xArrayPower

    static final Object LOCK = new Object();
    static final Map<String, Account> byName = new HashMap<>();
    static final Map<Integer, Account> byId = new HashMap<>();
    static final Board[][] boards = new Board[ROOMS][BOARDS_PER_ROOM];
    static final Random random = new Random();
    static int nextId = 1;

    static {
        for (int r = 0; r < ROOMS; r++)
            for (int b = 0; b < BOARDS_PER_ROOM; b++) boards[r][b] = new Board(r, b);
    }

    record Mail(int fromId, String fromName, String text) {}

    static final class Account {
        final int id;
        final String name, password;
        int money = START_MONEY, exp, wins, losses, draws;
        byte character;
        final byte[] counts = new byte[ITEMS];
        final short[] prices = new short[ITEMS];
        final boolean[] gunOwned = new boolean[GUNS];
        final short[] gunPrice = new short[GUNS];   // in thousands, as the client expects
        final LinkedHashSet<Integer> friends = new LinkedHashSet<>();
        final List<Mail> mailbox = new ArrayList<>();
        Client online;

        Account(int id, String name, String password) {
            this.id = id; this.name = name; this.password = password;
            for (int i = 0; i < ITEMS; i++) { counts[i] = (byte) (i < 10 ? 5 : 0); prices[i] = (short) (100 * (i + 1)); }
            for (int g = 0; g < GUNS; g++) {
                gunOwned[g] = g < FIRST_BUYABLE_GUN;
                gunPrice[g] = (short) (g < FIRST_BUYABLE_GUN ? 0 : g - FIRST_BUYABLE_GUN + 1);
            }
        }

        // The client reads the level in the hundreds and the percent toward the next in the rest.
        int level() { return 100 * (1 + exp / EXP_PER_LEVEL) + exp % EXP_PER_LEVEL; }
    }

    static final class Board {
        final int room, id;
        int maxPlayers = 4, bet, mode, map, turn = -1;
        String title, password = "";
        boolean playing;
        Client host;
        final Client[] seats = new Client[MAX_SEATS];
        final boolean[] ready = new boolean[MAX_SEATS], inMatch = new boolean[MAX_SEATS];
        final int[] hp = new int[MAX_SEATS];
        final short[] x = new short[MAX_SEATS], y = new short[MAX_SEATS];

        Board(int room, int id) { this.room = room; this.id = id; title = defaultTitle(); }

        String defaultTitle() { return "Bàn " + (id + 1); }

        int count() { int n = 0; for (Client c : seats) if (c != null) n++; return n; }

        List<Client> players() {
            List<Client> l = new ArrayList<>();
            for (Client c : seats) if (c != null) l.add(c);
            return l;
        }

        int hostId() { return host == null ? -1 : host.acc.id; }

        /** Team mode: even seats are one side, odd seats the other; free mode: each seat alone. */
        int side(int seat) { return mode == 0 ? seat % 2 : seat; }

        Set<Integer> livingSides() {
            Set<Integer> s = new HashSet<>();
            for (int i = 0; i < MAX_SEATS; i++) if (seats[i] != null && inMatch[i] && hp[i] > 0) s.add(side(i));
            return s;
        }

        void toAll(Msg m) { for (Client c : players()) c.send(m); }

        void toOthers(Msg m, Client except) { for (Client c : players()) if (c != except) c.send(m); }
    }

    /** An outgoing message: a type and a payload built with chained writes. */
    static final class Msg {
        final int type;
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(buf);

        Msg(int type) { this.type = type; }

        Msg b(int v) { try { out.writeByte(v); } catch (IOException e) { throw new UncheckedIOException(e); } return this; }
        Msg z(boolean v) { return b(v ? 1 : 0); }
        Msg s(int v) { try { out.writeShort(v); } catch (IOException e) { throw new UncheckedIOException(e); } return this; }
        Msg i(int v) { try { out.writeInt(v); } catch (IOException e) { throw new UncheckedIOException(e); } return this; }
        Msg u(String v) { try { out.writeUTF(v); } catch (IOException e) { throw new UncheckedIOException(e); } return this; }
    }

    static final class Client extends Thread {
        final Socket socket;
        final DataInputStream in;
        final DataOutputStream out;
        Account acc;
        int room;
        Board board;
        int seat = -1;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            setDaemon(true);
        }

        String who() { return acc == null ? socket.getRemoteSocketAddress().toString() : acc.name; }

        public void run() {
            try {
                while (true) {
                    byte type = in.readByte();
                    byte[] payload = new byte[in.readUnsignedShort()];
                    in.readFully(payload);
                    synchronized (LOCK) {
                        log(who() + " -> " + type + " (" + payload.length + " bytes)");
                        try {
                            handle(type, new DataInputStream(new ByteArrayInputStream(payload)));
                        } catch (EOFException e) {
                            log("  short payload for type " + type + ", ignored");
                        }
                    }
                }
            } catch (IOException e) {
                // connection closed
            } finally {
                synchronized (LOCK) {
                    log(who() + " disconnected");
                    logout();
                }
                try { socket.close(); } catch (IOException e) { }
            }
        }

        void send(Msg m) {
            byte[] p = m.buf.toByteArray();
            synchronized (out) {
                try {
                    out.writeByte(m.type);
                    out.writeShort(p.length);
                    out.write(p);
                    out.flush();
                } catch (IOException e) {
                    try { socket.close(); } catch (IOException ignored) { }
                }
            }
        }

        void notice(String text) { send(new Msg(10).u(text)); }

        void handle(int type, DataInputStream r) throws IOException {
            if (acc == null && type != 1) { log("  not logged in, ignored"); return; }
            switch (type) {
                case 1 -> login(r.readUTF(), r.readUTF(), r.readUTF());
                case 6 -> roomList();
                case 7 -> boardList(r.readByte());
                case 8 -> join(r.readByte(), r.readByte(), r.readUTF());
                case 15 -> leave();
                case 16 -> setReady(r.readBoolean());
                case 11 -> kick(r.readInt());
                case 19 -> setBet(r.readInt());
                case 73 -> setMode(r.readByte());
                case 30 -> setMaxPlayers(r.readByte());
                case 35 -> setTitle(r.readUTF());
                case 36 -> setPassword(r.readUTF());
                case 69 -> chooseGun(r.readByte());
                case 75 -> chooseMap(r.readByte());
                case 28 -> startMatch();
                case 21 -> move(r.readShort(), r.readShort());
                case 22 -> fire(r);
                case 26 -> useItem(r.readByte());
                case 54 -> chat(r.readUTF());
                case 23 -> endShoot(r);
                case 49 -> { if (myTurn()) passTurn(board); }
                case 5 -> privateMessage(r.readInt(), r.readUTF());
                case 18 -> addFriend(byName.get(r.readUTF()));
                case 32 -> addFriend(byId.get(r.readInt()));
                case 33 -> send(new Msg(33).z(acc.friends.remove(r.readInt())));
                case 29 -> friendPage(0);
                case 31, 56 -> friendPage(r.readByte());
                case 72 -> buyItems(r);
                case 74 -> buyGun(r.readByte());
                case 34 -> rank(r.readInt());
                default -> log("  unhandled type " + type + ", ignored");
            }
        }

        // ---- account ----

        void login(String name, String password, String version) {
            if (acc != null) logout();
            name = name.trim();
            if (name.isEmpty()) { send(new Msg(4).u("Tên đăng nhập không hợp lệ.")); return; }
            Account a = byName.get(name);
            if (a == null) {
                a = new Account(nextId++, name, password);
                byName.put(name, a);
                byId.put(a.id, a);
                log("  new account " + name + " id " + a.id + " (client version " + version + ")");
            } else if (!a.password.equals(password)) {
                send(new Msg(4).u("Sai mật khẩu."));
                return;
            } else if (a.online != null) {
                send(new Msg(4).u("Tài khoản này đang đăng nhập."));
                return;
            }
            acc = a;
            a.online = this;
            int onlineCount = 0;
            for (Account o : byId.values()) if (o.online != null) onlineCount++;
            Msg m = new Msg(3).i(a.id).i(a.money).b(a.character).i(a.level());
            for (int i = 0; i < ITEMS; i++) m.b(a.counts[i]).s(a.prices[i]);
            for (int g = FIRST_BUYABLE_GUN; g < GUNS; g++) m.z(a.gunOwned[g]).s(a.gunPrice[g]);
            m.u("Xin chào " + a.name + "! Đang có " + onlineCount + " người trực tuyến.");
            m.u(a.mailbox.isEmpty() ? "Không có tin nhắn mới." : "Bạn có " + a.mailbox.size() + " tin nhắn mới.");
            send(m);
            Msg t = new Msg(64).b(SHOT_KINDS);
            for (int i = 0; i < SHOT_KINDS; i++) t.b(GRAVITY_PER_KIND);
            for (int i = 0; i < SHOT_KINDS; i++) t.b(WIND_FACTOR_PER_KIND);
            t.b(SHOT_KINDS);
            for (int i = 0; i < SHOT_KINDS; i++) t.s(SHOT_TABLE_VALUE);
            t.b(SHOT_KINDS);
            for (int i = 0; i < SHOT_KINDS; i++) t.b(POWER_TABLE_VALUE);
            t.b(SHOT_KINDS);
            for (int i = 0; i < SHOT_KINDS; i++) t.b(POWER_TABLE_VALUE);
            send(t);
            for (Mail mail : a.mailbox) send(new Msg(5).i(mail.fromId()).u(mail.fromName()).u(mail.text()));
            a.mailbox.clear();
        }

        void logout() {
            leave();
            if (acc != null && acc.online == this) acc.online = null;
            acc = null;
        }

        void rank(int id) {
            Account a = byId.get(id);
            if (a == null) { send(new Msg(34).i(-1)); return; }
            send(new Msg(34).i(a.id).u(a.name).i(a.money).i(a.level()).i(a.wins).i(a.losses).i(a.draws).i(0));
        }

        // ---- lobby ----

        void roomList() {
            Msg m = new Msg(6);
            for (int r = 0; r < ROOMS; r++) {
                int free = 0;
                for (Board b : boards[r]) if (!b.playing) free += b.maxPlayers - b.count();
                m.b(r).b(free).b(0).b(0);
            }
            send(m);
        }

        void boardList(int roomId) {
            if (roomId < 0 || roomId >= ROOMS) { notice("Phòng không tồn tại."); return; }
            room = roomId;
            Msg m = new Msg(7).b(MAX_SEATS);
            for (Board b : boards[roomId])
                m.b(b.id).b(b.count()).b(b.maxPlayers).z(!b.password.isEmpty()).i(b.bet).z(b.playing).u(b.title).b(0);
            send(m);
        }

        void join(int boardId, int passFlag, String password) {
            if (boardId < 0 || boardId >= BOARDS_PER_ROOM) { notice("Bàn không tồn tại."); return; }
            Board b = boards[room][boardId];
            if (b == board) return;
            if (!b.password.isEmpty() && !b.password.equals(password)) { notice("Sai mật khẩu."); return; }
            if (b.playing) { notice("Bàn đang chơi, hãy chờ ván sau."); return; }
            if (b.count() >= b.maxPlayers) { notice("Bàn đã đủ người."); return; }
            if (acc.money < b.bet) { notice("Không đủ tiền cược của bàn này."); return; }
            leave();
            int s = 0;
            while (b.seats[s] != null) s++;
            b.seats[s] = this;
            b.ready[s] = false;
            if (b.host == null) b.host = this;
            board = b;
            seat = s;
            // the board's bet before case 8, whose ready flags it would clear; its map after
            send(new Msg(19).s(0).i(b.bet));
            Msg m = new Msg(8).i(b.hostId()).i(b.hostId()).b(0).b(b.mode);
            for (int i = 0; i < b.maxPlayers; i++) {
                Client c = b.seats[i];
                if (c == null) { m.i(-1); continue; }
                m.i(c.acc.id).u(c.acc.name).i(c.acc.money).i(c.acc.level()).b(c.acc.character).z(b.ready[i] || c == b.host);
            }
            send(m);
            send(new Msg(75).b(b.map));
            b.toOthers(new Msg(12).b(s).i(acc.id).u(acc.name).i(acc.money).i(acc.level()).b(acc.character), this);
        }

        /** Leaves the current board, if any: hands over the host, tells the rest, settles a running match. */
        void leave() {
            Board b = board;
            if (b == null) return;
            int s = seat;
            b.seats[s] = null;
            b.ready[s] = false;
            board = null;
            seat = -1;
            if (b.playing && b.inMatch[s]) {
                // walking out of a running match counts as a loss
                int lost = Math.min(b.bet, acc.money);
                acc.money -= lost;
                acc.losses++;
                acc.exp += EXP_OTHER;
                b.inMatch[s] = false;
                b.hp[s] = 0;
            }
            if (b.host == this) {
                b.host = null;
                for (int k = 1; k <= MAX_SEATS && b.host == null; k++) b.host = b.seats[(s + k) % MAX_SEATS];
            }
            if (b.count() == 0) {
                b.bet = 0; b.mode = 0; b.map = 0; b.password = ""; b.title = b.defaultTitle();
                b.playing = false; b.turn = -1;
                return;
            }
            b.toAll(new Msg(14).i(acc.id).i(b.hostId()));
            if (b.playing) {
                if (b.livingSides().size() <= 1) endMatch(b);
                else if (b.turn == s) passTurn(b);
            }
        }

        /** True when in a board, host, and the board is not playing; otherwise tells the sender why not. */
        boolean asHost() {
            if (board == null) return false;
            if (board.host != this) { notice("Chỉ chủ bàn mới được làm việc này."); return false; }
            if (board.playing) { notice("Bàn đang chơi."); return false; }
            return true;
        }

        void setReady(boolean r) {
            if (board == null || board.playing) return;
            board.ready[seat] = r;
            board.toAll(new Msg(16).i(acc.id).z(r));
        }

        void kick(int id) {
            if (!asHost()) return;
            for (Client c : board.players()) {
                if (c.acc.id != id || c == this) continue;
                board.toAll(new Msg(11).s(0).i(id));
                c.leave();
                return;
            }
            notice("Người chơi không có trong bàn.");
        }

        void setBet(int bet) {
            if (!asHost()) return;
            if (bet < 0 || bet > acc.money) { notice("Tiền cược không hợp lệ."); return; }
            board.bet = bet;
            for (int i = 0; i < MAX_SEATS; i++) if (board.seats[i] != this) board.ready[i] = false;
            board.toAll(new Msg(19).s(0).i(bet));
        }

        void setMode(int mode) {
            if (!asHost()) return;
            if (mode != 0 && mode != 1) { notice("Chế độ không hợp lệ."); return; }
            board.mode = mode;
            board.toAll(new Msg(73).b(mode));
        }

        void setMaxPlayers(int max) {
            if (!asHost()) return;
            Board b = board;
            if (max != 4 && max != 6) { notice("Số người không hợp lệ."); return; }
            if (b.count() > max) { notice("Bàn đang có " + b.count() + " người, không thể đặt " + max + " người."); return; }
            // move players sitting beyond the new size into the free seats below it
            for (int i = max; i < MAX_SEATS; i++) {
                Client c = b.seats[i];
                if (c == null) continue;
                int f = 0;
                while (b.seats[f] != null) f++;
                b.seats[f] = c; b.ready[f] = b.ready[i];
                b.seats[i] = null; b.ready[i] = false;
                c.seat = f;
            }
            b.maxPlayers = max;
            Msg m = new Msg(30).b(max);
            // Every seat in order, an empty one as id -1, so the client keeps seat numbers.
            for (int i = 0; i < max; i++) {
                Client c = b.seats[i];
                if (c == null) m.i(-1).u("").i(0).b(0).i(0);
                else m.i(c.acc.id).u(c.acc.name).i(c.acc.money).b(c.acc.character).i(c.acc.level());
            }
            b.toAll(m);
        }

        void setTitle(String title) {
            if (!asHost()) return;
            title = title.trim();
            board.title = title.isEmpty() ? board.defaultTitle() : title;
            notice("Đã đặt tên bàn: " + board.title);
        }

        void setPassword(String password) {
            if (!asHost()) return;
            board.password = password;
            notice(password.isEmpty() ? "Đã bỏ mật khẩu bàn." : "Đã đặt mật khẩu bàn.");
        }

        void chooseGun(int gun) {
            if (gun < 0 || gun >= GUNS || !acc.gunOwned[gun]) { notice("Bạn chưa có súng này."); return; }
            if (board != null && board.playing) { notice("Không thể đổi súng khi đang chơi."); return; }
            acc.character = (byte) gun;
            Msg m = new Msg(69).i(acc.id).b(gun);
            if (board == null) send(m); else board.toAll(m);
        }

        void chooseMap(int map) {
            if (!asHost()) return;
            board.map = map;
            board.toAll(new Msg(75).b(map));
        }

        // ---- match ----

        void startMatch() {
            Board b = board;
            if (b == null || b.playing) return;
            if (b.host != this) { notice("Chỉ chủ bàn mới được bắt đầu."); return; }
            if (b.count() < 2) { notice("Cần ít nhất 2 người chơi."); return; }
            Set<Integer> sides = new HashSet<>();
            for (int i = 0; i < MAX_SEATS; i++) {
                Client c = b.seats[i];
                if (c == null) continue;
                if (c != this && !b.ready[i]) { notice("Chưa sẵn sàng: " + c.acc.name); return; }
                if (c.acc.money < b.bet) { notice(c.acc.name + " không đủ tiền cược."); return; }
                sides.add(b.side(i));
            }
            if (sides.size() < 2) { notice("Mỗi đội cần ít nhất một người."); return; }
            b.playing = true;
            Msg m = new Msg(20).b(b.map).b(TURN_TIME);
            for (int i = 0; i < MAX_SEATS; i++) {
                b.inMatch[i] = b.seats[i] != null;
                b.hp[i] = b.inMatch[i] ? 1 : 0;   // real HP is only known once an endShoot reports it
                if (!b.inMatch[i]) { m.s(-1); continue; }
                b.x[i] = (short) (100 + (i * 120) % 601);
                b.y[i] = 100;
                m.s(b.x[i]).s(b.y[i]);
            }
            b.toAll(m);
            b.toAll(new Msg(25).b(wind()));
            b.turn = 0;
            while (!b.inMatch[b.turn]) b.turn++;
            b.toAll(new Msg(24).b(b.turn));
        }

        boolean inMatch() { return board != null && board.playing && board.inMatch[seat]; }

        boolean myTurn() {
            if (inMatch() && board.turn == seat) return true;
            log("  not " + who() + "'s turn, ignored");
            return false;
        }

        void move(short x, short y) {
            if (!inMatch()) return;
            board.x[seat] = x;
            board.y[seat] = y;
            board.toOthers(new Msg(21).b(seat).s(x).s(y), this);
        }

        void fire(DataInputStream r) throws IOException {
            byte bullet = r.readByte();
            short x = r.readShort(), y = r.readShort(), angle = r.readShort();
            byte force = r.readByte();
            boolean twoForces = bullet == 17 || bullet == 19;
            byte xForce = twoForces ? r.readByte() : 0;
            byte nShoot = r.readByte();
            if (!myTurn()) return;
            Msg m = new Msg(22).b(seat).b(bullet).s(x).s(y).s(angle).b(force);
            if (twoForces) m.b(xForce);
            board.toAll(m.b(nShoot));
        }

        void useItem(int item) {
            if (!inMatch()) return;
            if (item < 0 || item >= ITEMS || acc.counts[item] <= 0) { log("  no item " + item + " left, ignored"); return; }
            acc.counts[item]--;
            board.toAll(new Msg(26).b(seat).b(item));
        }

        void chat(String text) {
            if (board != null) board.toOthers(new Msg(9).i(seat).u(text), this);
        }

        void endShoot(DataInputStream r) throws IOException {
            int nBum = r.readByte();
            for (int i = 0; i < nBum * 4; i++) r.readShort();   // explosion data: not needed here
            int nPlayer = r.readByte();
            int[] seats = new int[Math.max(nPlayer, 0)], hps = new int[seats.length];
            for (int i = 0; i < seats.length; i++) {
                seats[i] = r.readByte();
                hps[i] = r.readShort();
                r.readShort();   // position
            }
            if (!myTurn()) return;
            Board b = board;
            for (int i = 0; i < seats.length; i++) {
                int s = seats[i];
                if (s < 0 || s >= MAX_SEATS || !b.inMatch[s]) continue;
                b.hp[s] = hps[i];
                b.toAll(new Msg(51).b(s).s(hps[i]));
            }
            if (b.livingSides().size() <= 1) endMatch(b);
            else passTurn(b);
        }

        // ---- friends and private messages ----

        void privateMessage(int toId, String text) {
            Account to = byId.get(toId);
            if (to == null) { notice("Không có người chơi này."); return; }
            if (to.online != null) to.online.send(new Msg(5).i(acc.id).u(acc.name).u(text));
            else to.mailbox.add(new Mail(acc.id, acc.name, text));
        }

        void addFriend(Account a) {
            boolean ok = a != null && a != acc;
            if (ok) acc.friends.add(a.id);
            send(new Msg(32).z(ok));
        }

        void friendPage(int page) {
            List<Integer> ids = new ArrayList<>(acc.friends);
            Msg m = new Msg(29);
            for (int i = Math.max(page, 0) * FRIEND_PAGE; i < ids.size() && i < (Math.max(page, 0) + 1) * FRIEND_PAGE; i++) {
                Account f = byId.get(ids.get(i));
                m.i(f.id).u(f.name).i(f.money).b(f.character).z(f.online != null);
            }
            send(m);
        }

        // ---- shop ----

        void buyItems(DataInputStream r) throws IOException {
            int n = r.readByte();
            if (n <= 0) { notice("Chưa chọn vật phẩm."); return; }
            byte[] ids = new byte[n], qty = new byte[n];
            for (int i = 0; i < n; i++) { ids[i] = r.readByte(); qty[i] = r.readByte(); }
            byte[] counts = acc.counts.clone();
            int cost = 0;
            for (int i = 0; i < n; i++) {
                if (ids[i] < 0 || ids[i] >= ITEMS || qty[i] <= 0) { notice("Vật phẩm không hợp lệ."); return; }
                int added = Math.min(qty[i], STACK_CAP - counts[ids[i]]);   // only what fits is charged
                counts[ids[i]] += added;
                cost += added * acc.prices[ids[i]];
            }
            // a refused order is answered with the counts and money unchanged, so the client
            // clears it as after a buy, then told why
            boolean refused = cost > acc.money;
            if (!refused) {
                acc.money -= cost;
                System.arraycopy(counts, 0, acc.counts, 0, ITEMS);
            }
            Msg m = new Msg(72).b(n);
            for (int i = 0; i < n; i++) m.b(ids[i]).b(acc.counts[ids[i]]);
            send(m.i(acc.money));
            if (refused) notice("Không đủ tiền");
        }

        void buyGun(int index) {
            int gun = FIRST_BUYABLE_GUN + index;
            if (index < 0 || gun >= GUNS) { notice("Súng không tồn tại."); return; }
            if (acc.gunOwned[gun]) { notice("Bạn đã có súng này."); return; }
            int price = acc.gunPrice[gun] * 1000;
            if (price > acc.money) { notice("Không đủ tiền"); return; }
            acc.gunOwned[gun] = true;
            acc.money -= price;
            send(new Msg(74).b(index).i(acc.money));
        }
    }

    // ---- shared match helpers (called with LOCK held) ----

    static int wind() { return random.nextInt(101) - 50; }

    static void passTurn(Board b) {
        for (int k = 1; k <= MAX_SEATS; k++) {
            int s = (b.turn + k) % MAX_SEATS;
            if (b.seats[s] != null && b.inMatch[s] && b.hp[s] > 0) {
                b.turn = s;
                b.toAll(new Msg(25).b(wind()));
                b.toAll(new Msg(24).b(s));
                return;
            }
        }
        endMatch(b);
    }

    static void endMatch(Board b) {
        Set<Integer> living = b.livingSides();
        int winner = living.size() == 1 ? living.iterator().next() : -1;
        List<Msg> bonuses = new ArrayList<>();
        for (int i = 0; i < MAX_SEATS; i++) {
            Client c = b.seats[i];
            if (c == null || !b.inMatch[i]) continue;
            Account a = c.acc;
            int result, exp, money;
            if (winner < 0) { result = 0; exp = EXP_OTHER; money = 0; a.draws++; }
            else if (b.side(i) == winner) { result = 1; exp = EXP_WIN; money = b.bet; a.wins++; }
            else { result = 2; exp = EXP_OTHER; money = -Math.min(b.bet, a.money); a.losses++; }
            a.exp += exp;
            a.money += money;
            c.send(new Msg(50).b(result).b(exp).i(money));
            if (money != 0) bonuses.add(new Msg(52).i(a.id).i(money).i(a.money));
        }
        // each player's win or loss of the bet, with the new total, shown to everyone (case 52)
        for (Msg m : bonuses) b.toAll(m);
        b.playing = false;
        b.turn = -1;
        Arrays.fill(b.ready, false);
        Arrays.fill(b.inMatch, false);
    }

    static void log(String s) { System.out.println(s); }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try { server.close(); } catch (IOException e) { }
            System.out.println("stopped");
        }));
        System.out.println("listening on " + port);
        while (true) {
            Socket s;
            try {
                s = server.accept();
            } catch (SocketException e) {
                break;   // server socket closed
            }
            s.setTcpNoDelay(true);
            new Client(s).start();
        }
    }
}
