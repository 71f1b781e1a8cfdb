/*
 * Builds the main menu overlay on the bg_start background: a rocking logo and coin, two mode
 * buttons, a mute toggle, two best-stat labels and a scrolling top-100 leaderboard. A mode button
 * sets GameManager.mode, rebuilds QuizScreen's money ladder and checks the remote level link. When
 * the link has changed, new level data is downloaded on a worker thread and handed back to the
 * game thread before the round is reset. The leaderboard is held in three static parallel arrays
 * filled by loadLeaderboard, either from saved preference strings or from random entries it
 * generates and saves. Each showScreen clears and refills the table from those arrays.
 */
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
import app.ui.UiHelper;
import app.ui.WidgetFactory;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Timer;

import java.util.Comparator;

public class MainMenuScreen extends BaseScreen {
    public static MainMenuScreen instance;

    public static boolean isFirstGame = GameUtils.getBool("firstGame", true);
    // Leaderboard data (loaded from preferences or randomly generated)
    public static String top100Names = GameUtils.getString("jsonTop100_Name", "");
    /**
     * Like top100Names, this holds a stored array string; an empty names string tells
     * loadLeaderboard to generate and save new data.
     */
    public static String top100Scores = GameUtils.getString("jsonTop100_Score", "");
    public static String top100Avatars = GameUtils.getString("jsonTop100_Ava", "");

    /**
     * The three arrays are matched by position: fillLeaderboard builds row n from element n-1 of
     * each.
     */
    public static Array<String> leaderNames = new Array<String>();
    public static Array<Integer> leaderScores = new Array<Integer>();
    public static Array<String> leaderAvatars = new Array<String>();
    public Group timerGroup;
    public Label timerLabel;
    // Leaderboard UI
    public Image leaderboardBox;
    public ScrollPane leaderboardScroll;
    public Table leaderboardTable;
    /**
     * Three slots are allocated, but the constructor loop fills only the first two.
     */
    public Image[] rankNameLabels = new Image[3];
    public Label[] rankLabels = new Label[3];
    public Label[] rankValueLabels = new Label[3];
    public boolean ended = false;

    public MainMenuScreen() {
        super(AssetLoader.getRegion("bg_start"));
        instance = this;

        // Logo and coin rock back and forth
        new OscillatingActor(WidgetFactory.createNamedImageAuto("logo", screenWidth / 2 + 190, screenHeight - 30, Align.top, panel), OscillatingActor.Mode.rotate, 5, -5, 1, panel);
        new OscillatingActor(WidgetFactory.createNamedImageAuto("coin", screenWidth / 2 + 210, screenHeight - 100 - 30, Align.top, panel), OscillatingActor.Mode.rotate, -5, 5, 1, panel);

        // Play buttons: classic mode and leaderboard race mode
        final String[] modeButtons = {"btCoDien", "btDuaTop"};
        // Button 0 sets the classic mode and sits at centre-20; button 1 sets the race mode and
        // sits at centre+400.
        for (int i = 0; i < 2; i++) {
            String btnName = modeButtons[i];
            final int modeIndex = i;
            WidgetFactory.createNamedImageAuto(btnName, screenWidth / 2 + (i == 0 ? -20 : 400), screenHeight / 2 - 250, Align.center, panel)
                    .addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            // Select game mode
                            GameManager.mode = (modeIndex == 0) ? GameManager.GameMode.CODIEN : GameManager.GameMode.DUATOP;
                            QuizScreen.instance.createMoneyLadder();
                            // The level check runs before the menu hides, and a download it starts
                            // goes on after the menu is gone.
                            checkLevelLink();
                            QuizScreen.instance.pauseButton.setVisible(false);
                            QuizScreen.instance.pauseButton.setTouchable(Touchable.enabled);
                            hideScreen();
                            SoundManager.stop("msMenu");
                            SoundManager.stop("dungcuocchoi");
                        }
                    });
        }

        // Mute / unmute sound
        final Image muteButton = WidgetFactory.createNamedImageAuto(SoundManager.getMuteButtonName(), screenWidth, screenHeight, Align.topRight, panel);
        muteButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.toggleMute(muteButton);
            }
        });

        // "More Games" button
        Actor moreGameButton = WidgetFactory.createNamedImageAuto("btMoreGame", screenWidth, screenHeight / 2 + 200, Align.topRight, panel);
        moreGameButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // Only reload data while the timer badge is hidden
                if (!getTimerGroup(MainMenuScreen.this).isVisible())
                    GameManager.instance.loadCrossData();
                CrossDataScreen.instance.showScreen();
            }
        });
        // The badge sits on the top-right corner of the more-games button. The cast relies on the
        // label being the second child that createImageButton adds.
        timerGroup = WidgetFactory.createImageButton("1", Color.WHITE, 0.8f, "circle", moreGameButton.getX(Align.right) - 15, moreGameButton.getY(Align.top) - 10, Align.center, 40, 40, 40, 40, panel);
        timerGroup.setVisible(false);
        timerLabel = (Label) timerGroup.getChildren().get(1);

        // Snow effect on the right side
        UiHelper.addSnow(screenWidth / 2 + 150, screenHeight, panel);

        // "Rate Game" button
        Actor rateButton = WidgetFactory.createNamedImageAuto("btRate", screenWidth, screenHeight / 2 + 300, Align.topRight, panel);
        rateButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameApp.platform.rateApp();
            }
        });

        // Best stat labels (total money + highest question)
        String[] statKeys = {"best_tien", "best_rank"};
        String[] statDefaults = {"Tổng Tài Sản", "Câu Cao Nhất"};
        for (int i = 0; i < 2; i++) {
            // With i = 0 the stat sits at centre+20; with i = 1 it sits 330 further right.
            int labelX = screenWidth / 2 + 80 - 60;
            int labelY = screenHeight;
            rankNameLabels[i] = WidgetFactory.createNamedImageAuto(statKeys[i], labelX + i * 330, labelY, Align.top, panel);
            rankLabels[i] = WidgetFactory.createDefaultFontLabel(statDefaults[i], Color.WHITE, 0.4f, rankNameLabels[i].getX(Align.center) + 27, rankNameLabels[i].getY(Align.center) + 23, Align.center, panel);
            // This replaces the reference to the white label from the previous line, so
            // refreshStats writes to the yellow sized label and the white one keeps its default
            // text.
            rankLabels[i] = WidgetFactory.createSizedLabel(statDefaults[i], Color.YELLOW, 0.4f, rankNameLabels[i].getX(Align.center) + 27, rankNameLabels[i].getY(Align.center) - 3, Align.center, 140, 40, panel);
        }

        buildLeaderboard();

        // Show the menu right away if the player has already registered
        if (RegisterPopup.doneRegister)
            showScreen();

        // These widgets are built and wired and then taken out of the panel, so they are not drawn
        // with the menu; showTimer still updates timerGroup and timerLabel.
        panel.removeActor(rateButton);
        panel.removeActor(moreGameButton);
        panel.removeActor(timerGroup);
        panel.removeActor(timerLabel);
    }

    /**
     * Groups digits in threes from the right. For 1234567: pos 4 gives ".567", pos 1 gives
     * ".234.567", pos -2 ends the loop, pos returns to 1, and the result is "1.234.567 VND". For
     * 123456 the result is "123.456 VND". Zero returns "0" with no suffix.
     */
    public static String formatMoney(long money) {
        // formats like "123.456.789 VND"
        if (money == 0) return "0";
        String raw = String.valueOf(money);
        int pos = raw.length() - 3;
        String result = "";
        while (pos > 0) {
            result = "." + raw.substring(pos, pos + 3) + result;
            pos = pos - 3;
        }
        pos = pos + 3;
        return raw.substring(0, pos) + result + " VND";
    }

    public static Group getTimerGroup(MainMenuScreen mainMenuScreen) {
        return mainMenuScreen.timerGroup;
    }

    /**
     * Both passes read the same parsed array, and a null target skips its pass. Entries are
     * appended without clearing the target.
     */
    public static void parseLeaderboard(String jsonStr, Array<String> names, Array<Integer> scores) {
        JsonValue jsonValue = new JsonReader().parse(jsonStr);
        if (names != null) {
            for (JsonValue entry : jsonValue)
                names.add(entry.asString());
        }
        if (scores != null) {
            for (JsonValue entry : jsonValue) {
                scores.add(entry.asInt());
            }
        }
    }

    public static void loadLeaderboard() {
        try {
            if (top100Names.equals("")) {
                // generate 100 mock player names
                Array<String> playerNames = new Array<String>();
                Array<String> avatarPaths = new Array<String>();
                Array<Integer> moneyValues = new Array<Integer>();
                String listName;
                do {
                    listName = "Player" + GameUtils.randomInt(1000, 100000);
                    // Array.contains with identity false compares by equals, so each generated
                    // name appears only once.
                    if (!playerNames.contains(listName, false))
                        playerNames.add(listName);
                } while (playerNames.size < 100);

                // generate 100 money values (100M - 1B)
                do {
                    // Scores are drawn between 100,000,000 and 1,000,000,000.
                    int money = GameUtils.randomInt(100000000, 1000000000);
                    if (!moneyValues.contains(money, true))
                        moneyValues.add(money);
                } while (moneyValues.size < 100);

                // generate 100 avatars (mix of ava1 and ava2)
                do {
                    String avatarName = "ava" + GameUtils.randomInt(1, 2);
                    if (!avatarPaths.contains(avatarName, true))
                        avatarPaths.add(avatarName);
                } while (avatarPaths.size < 100);

                // The array's string form is saved and then parsed back through parseLeaderboard,
                // the same path the load branch uses.
                top100Names = playerNames.toString();
                GameUtils.saveString("jsonTop100_Name", top100Names);

                top100Scores = moneyValues.toString();
                GameUtils.saveString("jsonTop100_Score", top100Scores);

                top100Avatars = avatarPaths.toString();
                GameUtils.saveString("jsonTop100_Ava", top100Avatars);

                parseLeaderboard(top100Names, leaderNames, null);
                parseLeaderboard(top100Scores, null, leaderScores);
                parseLeaderboard(top100Avatars, leaderAvatars, null);
                // The comparator returns 1 when lhs is smaller, so scores sort from largest to
                // smallest. Only leaderScores is reordered, so rank 1 gets the largest score
                // whatever name it sits beside.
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
        // Each visit to the menu resets the question counter to 1.
        Round.questionNumber = 1;
        ended = true;
        GameManager.adReady = false;
        SoundManager.playMusic("msMenu");
        QuizScreen.instance.preloadSounds();
        GameManager.instance.loadCrossData();

        refreshStats();
        GameApp.platform.logEvent("Menu");
        try {
            // A failure while rebuilding the list is swallowed so the menu still fades in.
            resetLeaderboard();
        } catch (Exception ignored) {
        }
        super.showScreen();
    }

    public void showTimer(int seconds) {
        timerLabel.setText(seconds + " ");
        timerGroup.setVisible(true);
    }

    public void refreshStats() {
        rankLabels[0].setText(formatMoney(Round.bestMoney));
        rankLabels[1].setText(Round.bestQuestions);
    }

    public void buildLeaderboard() {
        // Build the top-100 leaderboard panel
        leaderboardBox = WidgetFactory.createNamedImageAuto("boxLB", 10, screenHeight / 2, Align.left, panel);
        Actor titleImage = WidgetFactory.createNamedImageAuto("lbTop100", leaderboardBox.getX(Align.center), leaderboardBox.getY(Align.top) - 15, Align.top, panel);
        leaderboardTable = new Table();
        leaderboardScroll = new ScrollPane(leaderboardTable);
        // The scroll area is 214 shorter than the box and starts 100 below the top of the title.
        leaderboardScroll.setSize(leaderboardBox.getWidth(), leaderboardBox.getHeight() - 214);
        leaderboardScroll.setPosition(titleImage.getX(Align.center), titleImage.getY(Align.top) - 100, Align.top);
        panel.addActor(leaderboardScroll);
    }

    public final Group createRankRow(int rank, String name, long money, String avatar) {
        // Builds one leaderboard row: background, avatar, rank, name and money
        Group row = new Group();
        // Odd ranks use line1 and even ranks use line2, which alternates the row backgrounds.
        String bgName = rank % 2 != 0 ? "line1" : "line2";
        Actor bg = WidgetFactory.createNamedImageAuto(bgName, 0, 0, Align.bottomLeft, row);
        int centerY = (int) bg.getHeight() / 2;
        WidgetFactory.createNamedImage(avatar, 120, centerY, Align.center, 60, 60, row);

        // Ranks 1 to 10 get the gold font; all later ranks get silver.
        BitmapFont rankFont = rank <= 10 ? Fonts.fontGold : Fonts.fontSilver;
        WidgetFactory.createLabel(rankFont, "" + rank, Align.left, Color.WHITE, 0.7f, 10, centerY, Align.left, 70, 50, row);

        WidgetFactory.updateLabel(WidgetFactory.createStyledLabel(name, Align.left, Color.WHITE, 0.6f, 170, centerY, Align.bottomLeft, 185, 40, row), name, 0.6f);

        // The money label is created empty, and updateLabel then sets the formatted amount.
        WidgetFactory.updateLabel(WidgetFactory.createStyledLabel("", Align.left, Color.YELLOW, 0.6f, 170, centerY - 40, Align.bottomLeft, 185, 40, row), formatMoney((int) money), 0.6f);

        // The row takes its background's size so that the Table can lay it out.
        row.setSize(bg.getWidth(), bg.getHeight());
        return row;
    }

    public void checkLevelLink() {
        String link = GameApp.platform.getRemoteString("level_link", "https://static.levels.example/quiz/level.json");
        // A link that differs from the stored versionLink means new level data. A matching link
        // skips the download and resets the round at once.
        if (!link.equals(GameManager.instance.versionLink)) {
            GameUtils.log("New " + GameManager.instance.versionLink + " " + link);
            LoadingScreen.instance.showScreen();
            // The one-second timer lets the loading screen appear before the download starts.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    final String levelJson = link;
                    // The download runs on a separate thread. A null response leaves the current
                    // levels and the stored link untouched, so a later check downloads again.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // This blocking request runs on the worker thread, so the game thread
                            // keeps rendering the loading screen.
                            String data = HttpHelper.get(levelJson);
                            // The levels are taken and the loading screen hidden on the game
                            // thread, once the download has ended.
                            GameUtils.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    if (data != null) {
                                        // versionLink is updated and saved only after data has
                                        // arrived.
                                        GameUtils.saveString("versionLink", GameManager.instance.versionLink = link);
                                        LevelModel.instance.loadJson(data);
                                    }
                                    LoadingScreen.instance.hideScreen();
                                    // Both branches end with the same two calls: cancel the
                                    // running round actions, then reset the round.
                                    QuizScreen.instance.cancelRoundActions();
                                    QuizScreen.instance.resetRound();
                                }
                            });
                        }
                    }).start();
                }
            }, 1.0f);
            return;
        }
        GameUtils.log("Old " + GameManager.instance.versionLink + " " + link);
        QuizScreen.instance.cancelRoundActions();
        QuizScreen.instance.resetRound();
    }

    public void resetLeaderboard() {
        Group tbl = leaderboardTable;
        if (tbl != null)
            tbl.clearChildren();
        try {
            // The argument is not used; the rows come from the static arrays.
            fillLeaderboard(null);
        } catch (Exception ignored) {
        }
    }

    public void fillLeaderboard(JsonValue jsonData) {
        // The loop is bounded by leaderNames.size and reads scores and avatars at the same index.
        // Mismatched lengths throw, and resetLeaderboard swallows the exception.
        int entryCount = leaderScores.size;
        GameUtils.logInt(entryCount);
        int i = 0;
        while (i < leaderNames.size) {
            Table tbl = leaderboardTable;
            // i is incremented before the add, so ranks start at 1 while the arrays are read at
            // i-1: rank 1 comes from index 0.
            i++;
            tbl.add(createRankRow(i, leaderNames.get(i - 1), leaderScores.get(i - 1).intValue(), leaderAvatars.get(i - 1))).expandX().row();
        }
    }
}
