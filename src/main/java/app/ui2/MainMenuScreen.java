package app.ui2;

import Model.LevelModel;

import app.game.GameManager;
import app.game.Round;
import app.game2.GameApp;
import app.ui.AssetLoader;
import app.ui.Fonts;
import app.ui.GameUtils;
import app.ui.HttpHelper;
import app.ui.OscillatingActor;
import app.ui.SoundManager;
import app.ui.UiHelper2;
import app.ui.WidgetFactory;
import h.b.a.u.b_2;
import h.b.a.y.a.e_2;
import h.b.a.y.a.f_2;
import h.b.a.y.a.i_2;
import h.b.a.y.a.k.d_2;
import h.b.a.y.a.k.g_2;
import h.b.a.y.a.k.j_2;
import h.b.a.y.a.k.o_2;
import h.b.a.z.q_2;
import h.b.a.z.r;
import h.b.a.z.s0;

import java.util.Comparator;

/**
 * Main menu overlay with the two play modes, the sound, rate and more-games buttons, the
 * best-score labels and the top-100 leaderboard.
 */
public class MainMenuScreen extends BaseScreen {
    public static MainMenuScreen instance;

    /**
     * Static preference reads like this one run once, at class load, before any instance exists.
     */
    public static boolean isFirstGame = GameUtils.getBool("firstGame", true);
    // Leaderboard data (loaded from preferences or randomly generated)
    public static String top100Names = GameUtils.getString("jsonTop100_Name", "");
    public static String top100Scores = GameUtils.getString("jsonTop100_Score", "");
    public static String top100Avatars = GameUtils.getString("jsonTop100_Ava", "");

    /**
     * These lists are only appended to by parseLeaderboard and never cleared here, so each further
     * load adds another copy of the entries.
     */
    public static h.b.a.z.a<String> leaderNames = new h.b.a.z.a<String>();
    public static h.b.a.z.a<Integer> leaderScores = new h.b.a.z.a<Integer>();
    public static h.b.a.z.a<String> leaderAvatars = new h.b.a.z.a<String>();
    public e_2 timerGroup;
    public g_2 timerLabel;
    // Leaderboard UI
    public d_2 leaderboardBox;
    public j_2 leaderboardScroll;
    public o_2 leaderboardTable;
    public d_2[] rankNameLabels = new d_2[3];
    public g_2[] rankLabels = new g_2[3];
    public g_2[] rankValueLabels = new g_2[3];
    public boolean ended = false;

    /**
     * Every widget is created on panel, which BaseScreen builds before this body runs.
     */
    public MainMenuScreen() {
        super(AssetLoader.getAtlas("bg_start"));
        instance = this;

        // Logo and coin rock back and forth
        new OscillatingActor(WidgetFactory.createNamedImageAuto("logo", screenWidth / 2 + 190, screenHeight - 30, 2, panel), OscillatingActor.Mode.rotate, 5, -5, 1, panel);
        new OscillatingActor(WidgetFactory.createNamedImageAuto("coin", screenWidth / 2 + 210, screenHeight - 100 - 30, 2, panel), OscillatingActor.Mode.rotate, -5, 5, 1, panel);

        // Play buttons: classic mode and leaderboard race mode
        final String[] modeButtons = {"btCoDien", "btDuaTop"};
        for (int i = 0; i < 2; i++) {
            String btnName = modeButtons[i];
            final int modeIndex = i;
            WidgetFactory.createNamedImageAuto(btnName, screenWidth / 2 + (i == 0 ? -20 : 400), screenHeight / 2 - 250, 1, panel)
                    .m(new h.b.a.y.a.l.d_2() {
                        @Override
                        public void l(f_2 event, float x, float y) {
                            // Select game mode
                            GameManager.mode = (modeIndex == 0) ? GameManager.GameMode.CODIEN : GameManager.GameMode.DUATOP;
                            QuizScreen.instance.createMoneyLadder();
                            checkLevelLink();
                            QuizScreen.instance.pauseButton.s0(false);
                            QuizScreen.instance.pauseButton.r0(i_2.enabled);
                            hideScreen();
                            SoundManager.stop2("msMenu");
                            SoundManager.stop2("dungcuocchoi");
                        }
                    });
        }

        // Mute / unmute sound
        final d_2 muteButton = WidgetFactory.createNamedImageAuto(SoundManager.getMuteButtonName(), 1280, screenHeight, 18, panel);
        muteButton.m(new h.b.a.y.a.l.d_2() {
            @Override
            public void l(f_2 event, float x, float y) {
                SoundManager.toggleMute(muteButton);
            }
        });

        // "More Games" button
        h.b.a.y.a.b_2 moreGameButton = WidgetFactory.createNamedImageAuto("btMoreGame", 1280, screenHeight / 2 + 200, 18, panel);
        moreGameButton.m(new h.b.a.y.a.l.d_2() {
            public void l(f_2 event, float x, float y) {
                // Only reload data while the timer badge is hidden
                if (!getTimerGroup(MainMenuScreen.this).S())
                    GameManager.instance.loadCrossData();
                MoreGameScreen.instance.showScreen();
            }
        });
        timerGroup = WidgetFactory.createImageButton("1", b_2.a, 0.8f, "circle", moreGameButton.M(16) - 15, moreGameButton.O(2) - 10, 1, 40, 40, 40, 40, panel);
        timerGroup.s0(false);
        // This depends on createImageButton putting the text label second among timerGroup's
        // children.
        timerLabel = (g_2) timerGroup.I0().get(1);

        // Snow effect on the right side
        UiHelper2.addSnow(screenWidth / 2 + 150, screenHeight, panel);

        // "Rate Game" button
        h.b.a.y.a.b_2 rateButton = WidgetFactory.createNamedImageAuto("btRate", 1280, screenHeight / 2 + 300, 18, panel);
        rateButton.m(new h.b.a.y.a.l.d_2() {
            @Override
            public void l(f_2 event, float x, float y) {
                GameApp.platform.openRating();
            }
        });

        // Best stat labels (total money + highest question)
        String[] statKeys = {"best_tien", "best_rank"};
        String[] statDefaults = {"Tổng Tài Sản", "Câu Cao Nhất"};
        for (int i = 0; i < 2; i++) {
            int labelX = screenWidth / 2 + 80 - 60;
            int labelY = screenHeight;
            rankNameLabels[i] = WidgetFactory.createNamedImageAuto(statKeys[i], labelX + i * 330, labelY, 2, panel);
            rankLabels[i] = WidgetFactory.createSliderWithTexture(statDefaults[i], b_2.a, 0.4f, rankNameLabels[i].M(1) + 27, rankNameLabels[i].O(1) + 23, 1, panel);
            // This replaces the reference from the line above, so only this second label is
            // updated by refreshStats.
            rankLabels[i] = WidgetFactory.createSizedSlider(statDefaults[i], b_2.t, 0.4f, rankNameLabels[i].M(1) + 27, rankNameLabels[i].O(1) - 3, 1, 140, 40, panel);
        }

        buildLeaderboard();

        // Show the menu right away if the player has already registered
        if (RegisterPopup.doneRegister)
            showScreen();

        // This runs after every other child of panel has been added, snow and leaderboard
        // included.
        panel.K0(rateButton);
        panel.K0(moreGameButton);
        panel.K0(timerGroup);
        panel.K0(timerLabel);
    }

    /**
     * Groups digits in threes with dots. For example, 1234567 gives "1.234.567 VND" and 123456
     * gives "123.456 VND". Zero returns a bare "0" with no suffix.
     */
    public static String formatMoney(long money) {
        // formats like "123.456.789 VND"
        if (money == 0) return "0";
        String raw = String.valueOf(money);
        // pos is the start of the lowest group not yet taken. When it drops to zero or below,
        // adding 3 back gives the length of the leading group (1 to 3 digits).
        int pos = raw.length() - 3;
        String result = "";
        while (pos > 0) {
            result = "." + raw.substring(pos, pos + 3) + result;
            pos = pos - 3;
        }
        pos = pos + 3;
        return raw.substring(0, pos) + result + " VND";
    }

    public static e_2 getTimerGroup(MainMenuScreen mainMenuScreen) {
        return mainMenuScreen.timerGroup;
    }

    /**
     * Either list may be null to skip it. Entries are appended to what the list already holds.
     */
    public static void parseLeaderboard(String jsonStr, h.b.a.z.a<String> names, h.b.a.z.a<Integer> scores) {
        r jsonValue = new q_2().q(jsonStr);
        if (names != null) {
            for (r entry : jsonValue)
                names.a(entry.v());
        }
        if (scores != null) {
            for (r entry : jsonValue) {
                scores.a(entry.m());
            }
        }
    }

    /**
     * On first run this generates and saves 100 entries, then parses them back the same way as on
     * later runs. Any exception leaves the lists as far as they got.
     */
    public static void loadLeaderboard() {
        try {
            if (top100Names.equals("")) {
                // generate 100 mock player names
                h.b.a.z.a<String> playerNames = new h.b.a.z.a<String>();
                h.b.a.z.a<String> avatarPaths = new h.b.a.z.a<String>();
                h.b.a.z.a<Integer> moneyValues = new h.b.a.z.a<Integer>();
                String listName;
                do {
                    listName = "Player" + GameUtils.randomInt(1000, 100000);
                    // The equality check keeps the 100 names distinct. Because the range holds far
                    // more than 100 values, the loop terminates.
                    if (!playerNames.h(listName, false))
                        playerNames.a(listName);
                } while (playerNames.c < 100);

                // generate 100 money values (100M - 1B)
                do {
                    int money = GameUtils.randomInt(100000000, 1000000000);
                    if (!moneyValues.h(money, true))
                        moneyValues.a(money);
                } while (moneyValues.c < 100);

                // generate 100 avatars (mix of ava1 and ava2)
                do {
                    String avatarName = "ava" + GameUtils.randomInt(1, 2);
                    if (!avatarPaths.h(avatarName, true))
                        avatarPaths.a(avatarName);
                } while (avatarPaths.c < 100);

                // The saved text is the list's toString form. It is read back through
                // parseLeaderboard, here and on every later start.
                top100Names = playerNames.toString();
                GameUtils.saveString("jsonTop100_Name", top100Names);

                top100Scores = moneyValues.toString();
                GameUtils.saveString("jsonTop100_Score", top100Scores);

                top100Avatars = avatarPaths.toString();
                GameUtils.saveString("jsonTop100_Ava", top100Avatars);

                parseLeaderboard(top100Names, leaderNames, null);
                parseLeaderboard(top100Scores, null, leaderScores);
                parseLeaderboard(top100Avatars, leaderAvatars, null);
                // Only scores are sorted, highest first, so rank 1 always shows the largest value.
                // Names and avatars keep their generated order.
                leaderScores.sort(new Comparator<Integer>() {
                    public int compare(Integer lhs, Integer rhs) {
                        return lhs.intValue() < rhs.intValue() ? 1 : (lhs.intValue() > rhs.intValue() ? -1 : 0);
                    }
                });
                return;
            }

            // Load existing data
            parseLeaderboard(top100Names, leaderNames, null);
            parseLeaderboard(top100Scores, null, leaderScores);
            parseLeaderboard(top100Avatars, leaderAvatars, null);
            leaderScores.sort(new Comparator<Integer>() {
                public int compare(Integer lhs, Integer rhs) {
                    return lhs.intValue() < rhs.intValue() ? 1 : (lhs.intValue() > rhs.intValue() ? -1 : 0);
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public void showScreen() {
        // Returning to the menu restarts question numbering at 1 for the next game.
        Round.questionNumber = 1;
        ended = true;
        GameManager.adReady = false;
        SoundManager.playMusic("msMenu");
        QuizScreen.instance.preloadSounds();
        GameManager.instance.loadCrossData();

        refreshStats();
        GameApp.platform.logScreen("Menu");
        try {
            // A failure while rebuilding the leaderboard must not stop the screen from appearing.
            resetLeaderboard();
        } catch (Exception ignored) {
        }
        super.showScreen();
    }

    /**
     * Showing the badge also stops the More Games button from reloading cross data.
     */
    public void showTimer(int seconds) {
        timerLabel.J0(seconds + " ");
        timerGroup.s0(true);
    }

    public void refreshStats() {
        rankLabels[0].J0(formatMoney(Round.bestMoney));
        rankLabels[1].K0(Round.bestQuestions);
    }

    public void buildLeaderboard() {
        // Build the top-100 leaderboard panel
        leaderboardBox = WidgetFactory.createNamedImageAuto("boxLB", 10, screenHeight / 2, 8, panel);
        h.b.a.y.a.b_2 titleImage = WidgetFactory.createNamedImageAuto("lbTop100", leaderboardBox.M(1), leaderboardBox.O(2) - 15, 2, panel);
        leaderboardTable = new o_2();
        leaderboardScroll = new j_2(leaderboardTable);
        // The scroll area is the box's size minus 214 in height, leaving room for the title image
        // above it.
        leaderboardScroll.p0(leaderboardBox.K(), leaderboardBox.A() - 214);
        leaderboardScroll.k0(titleImage.M(1), titleImage.O(2) - 100, 2);
        panel.y0(leaderboardScroll);
    }

    public final e_2 createRankRow(int rank, String name, long money, String avatar) {
        // Builds one leaderboard row: background, avatar, rank, name and money
        e_2 row = new e_2();
        // Odd and even ranks alternate backgrounds, and ranks 1 to 10 use the gold font.
        String bgName = rank % 2 != 0 ? "line1" : "line2";
        h.b.a.y.a.b_2 bg = WidgetFactory.createNamedImageAuto(bgName, 0, 0, 12, row);
        int centerY = (int) bg.A() / 2;
        WidgetFactory.createNamedImage(avatar, 120, centerY, 1, 60, 60, row);

        h.b.a.u.s.b_2 rankFont = rank <= 10 ? Fonts.fontGold : Fonts.fontSilver;
        WidgetFactory.createSlider(rankFont, "" + rank, 8, b_2.a, 0.7f, 10, centerY, 8, 70, 50, row);

        WidgetFactory.updateSlider(WidgetFactory.createStyledSlider(name, 8, b_2.a, 0.6f, 170, centerY, 12, 185, 40, row), name, 0.6f);

        WidgetFactory.updateSlider(WidgetFactory.createStyledSlider("", 8, b_2.t, 0.6f, 170, centerY - 40, 12, 185, 40, row), formatMoney((int) money), 0.6f);

        // The row takes its background's size, and the table lays it out at that size.
        row.p0(bg.K(), bg.A());
        return row;
    }

    /**
     * Reloads levels only when the remote level_link differs from the stored versionLink.
     * Otherwise it just resets the round.
     */
    public void checkLevelLink() {
        String link = GameApp.platform.getConfigString("level_link", "https://static.levels.example/quiz/level.json");
        if (!link.equals(GameManager.instance.versionLink)) {
            GameUtils.log("New " + GameManager.instance.versionLink + " " + link);
            LoadingScreen.instance.showScreen();
            s0.c(new s0.a() {
                @Override
                public void run() {
                    final String levelJson = link;
                    // The download and level parsing run on a separate thread. A null response
                    // leaves the current levels untouched.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The new link is stored before the download starts, whatever its
                            // result.
                            GameUtils.saveString("versionLink", GameManager.instance.versionLink = link);
                            String data = HttpHelper.get(levelJson);
                            if (data != null) {
                                LevelModel.instance.loadLevels(data);
                            }
                        }
                    }).start();
                    // The loading screen is hidden on its own fixed delay, not when the download
                    // thread ends.
                    s0.c(new s0.a() {
                        @Override
                        public void run() {
                            LoadingScreen.instance.hideScreen();
                            QuizScreen.instance.clearActions();
                            QuizScreen.instance.resetRound();
                        }
                    }, 1.0f);
                }
            }, 1.0f);
            return;
        }
        GameUtils.log("Old " + GameManager.instance.versionLink + " " + link);
        QuizScreen.instance.clearActions();
        QuizScreen.instance.resetRound();
    }

    /**
     * Clears all rows before refilling, so repeated menu visits do not stack duplicate rows.
     */
    public void resetLeaderboard() {
        e_2 tbl = leaderboardTable;
        if (tbl != null)
            tbl.C0();
        try {
            fillLeaderboard(null);
        } catch (Exception ignored) {
        }
    }

    /**
     * jsonData is not read, and rows come from the static lists. The three lists must be the same
     * length, or get throws part way and the caller swallows it.
     */
    public void fillLeaderboard(r jsonData) {
        int entryCount = leaderScores.c;
        GameUtils.logInt(entryCount);
        int i = 0;
        while (i < leaderNames.c) {
            o_2 tbl = leaderboardTable;
            i++;
            // i is incremented first, so ranks start at 1 while list indexes start at 0.
            tbl.U0(createRankRow(i, leaderNames.get(i - 1), leaderScores.get(i - 1).intValue(), leaderAvatars.get(i - 1))).g().d();
        }
    }
}
