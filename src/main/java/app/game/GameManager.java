/*
 * Holds app-wide game state in static fields and builds the game at startup. The constructor loads
 * saved counters and the best DUATOP score from preferences, then creates the Round, which loads
 * the question data, and then creates the screens. Round's end-of-game tasks call nextQuestion to
 * raise questionIndex, which reviveIfPossible later reads and clears. tickRound forwards to
 * Round.tickTimer only while adReady is true. loadCrossData fills CrossDataScreen from a remote
 * list on a background thread.
 */
package app.game;

import app.game2.GameApp;
import app.ui.GameUtils;
import app.ui.HttpHelper;
import app.ui.RemoteImage;
import app.ui2.AudiencePollScreen;
import app.ui2.CrossDataScreen;
import app.ui2.GameResultScreen;
import app.ui2.HelpPopup;
import app.ui2.MainMenuScreen;
import app.ui2.QuizScreen;
import app.ui2.RegisterPopup;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameManager {
    static public GameManager instance;
    /**
     * Raised by nextQuestion from Round's end-of-game tasks; reviveIfPossible sets it back to 0.
     */
    static public int questionIndex = 0;
    /**
     * True while Round's question clock runs. showQuestion sets it after its delay and both of
     * Round's finish methods clear it, so tickRound holds the clock in between.
     */
    static public boolean adReady;
    public int rateCount;
    static public int endGameCount = 0;
    static public boolean rateDone = false;
    /**
     * Best DUATOP score. Round keeps only the higher of this and the new score, and saves it under
     * bestMoneyDuaTop.
     */
    static public long bestMoney = 0;
    static public GameMode mode; //game choice mode
    public int gamesPlayed;
    public String versionLink = "";

    /**
     * GameUtils must already be constructed, because every preference read here goes through its
     * static instance. Round is built before initModules, so the LevelModel data exists before the
     * screens are created.
     */
    public GameManager() {
        instance = this;
        MainMenuScreen.loadLeaderboard();
        versionLink = GameUtils.getString("versionLink", "");
        endGameCount = GameUtils.getInt("endGame", 0);
        rateDone = GameUtils.getBool("isRateDone", false);
        bestMoney = GameUtils.getLong("bestMoneyDuaTop", 0);
        new Round();
        initModules();
        GameApp.platform.logEvent("firstOpentApp");
        rateCount = GameUtils.getInt("isRate", 0);
    }

    public final void initModules() {
        new QuizScreen();
        new MainMenuScreen();
        new RegisterPopup();
        new CrossDataScreen();
        new GameResultScreen().hideScreen();
        new AudiencePollScreen().hideScreen();
        new HelpPopup();
    }

    /**
     * Returns true only in CODIEN mode, with questionIndex at least 1 and the platform reporting a
     * video ready; on that path it clears questionIndex to 0 and shows the Pass5 outcome. For
     * example, questionIndex 2 with a video ready gives true and index 0, while DUATOP always
     * gives false.
     */
    public static boolean reviveIfPossible() {
        if (GameManager.mode == GameManager.GameMode.CODIEN) {
            GameUtils.log("loseGame " + questionIndex);
            if (questionIndex >= 1) {
                if (GameApp.platform.isVideoReady()) {
                    if (questionIndex >= 1) {
                        questionIndex = 0;
                    }
                    HelpPopup.instance.showOutcome("Pass5");
                    return true;
                }
            }
        }
        return false;
    }

    public void loadCrossData() {
        // The fetch and parsing run off the render thread. Any exception, including a missing
        // crossData array, ends the thread without updating the screen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = HttpHelper.get("https://api.games.example/z/type.puzzle");
                JsonReader jsonReader = new JsonReader();
                try {
                    JsonValue root = jsonReader.parse(json);
                    JsonValue cdata = root.get("crossData");
                    List<JsonValue> jsonlist = new ArrayList<JsonValue>();
                    for (int i=0;i<cdata.size;i++) {
                        jsonlist.add( cdata.get(i));
                    }

                    Collections.shuffle(jsonlist);
                    // At most 8 entries are used after shuffling: 12 entries give 8 random ones,
                    // and 5 give all 5.
                    int adsNum = 8;
                    if (jsonlist.size()<=8) {
                        adsNum = jsonlist.size();
                    }

                    final String[] iconUrls = new String[adsNum];
                    final String[] names = new String[adsNum];
                    final String[] packageUrls = new String[adsNum];

                    for (int i=0; i< adsNum; i++) {
                        names[i] = jsonlist.get(i).getString("name_vi");
                        packageUrls[i] = jsonlist.get(i).getString("packageUrl");
                        iconUrls[i] =  jsonlist.get(i).getString("icon128");
                    }
                    // Building the RemoteImage objects and updating the screen are posted back to
                    // the render thread, where libGDX graphics and scene2d work belong.
                    GameUtils.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            Drawable[] rawImages = new Drawable[iconUrls.length];
                            for (int i=0; i< iconUrls.length; i++) {
                                rawImages[i] = new RemoteImage(iconUrls[i], 180, 180).image;
                            }
                            CrossDataScreen.instance.setCrossData(names, rawImages, packageUrls);
                        }
                    });

                } catch (Exception e) {

                }
            }
        }).start();
    }

    public void nextQuestion() {
        questionIndex++;
    }

    /**
     * adReady acts as the clock gate, so frames between a round's end and the next question's
     * delayed start do not count down.
     */
    public void tickRound() {
        if (!adReady) {
            return;
        }
        Round.instance.tickTimer();
    }

    public static enum GameMode {
        CODIEN,DUATOP
    }
}
