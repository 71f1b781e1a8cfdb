package Model;

import app.ui.GameUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LevelModel {
    public static LevelModel instance;
    public DataLevel root; // dữ liệu câu hỏi đọc từ json
    public int level; // số màn chơi
    public String question; // nội dung câu hỏi
    public String[] answers = new String[4];  // chuỗi nội dung đáp án
    public List<DataLevel> arr; // chuỗi câu hỏi đc tạo ngẫu nhiên dạng list
    public String correctAnswer;
    public String json = "";

    public LevelModel() {
        instance = this;
        // Java evaluates the default first, so Questions/Level.json is read even when JSON saved
        // under "savaData" by loadJson exists and is used instead.
        json = GameUtils.getString("savaData", (Gdx.files.internal("Questions/Level.json").readString()));
        root = new Json().fromJson(DataLevel.class, json);
    }

    public void shuffleQuestions() {
            arr = new ArrayList<DataLevel>();
            // level is 1-based, so level 1 reads list[0]. Level 0, or a level above the list
            // length, throws.
            for (int i = 0; i <= root.list[level - 1].arr.length-1; i++) {
                arr.add(root.list[level-1].arr[i]);
            }

        Collections.shuffle(arr); // trộn ngẫu nhiên thứ tự câu hỏi
    }

    /**
     * The text is parsed before it is saved, so JSON that fails to parse is never saved and the
     * exception is dropped. this.json has already been replaced by then.
     */
    public void loadJson(String json) {
        try {
            this.json = json;
            root = new Json().fromJson(DataLevel.class, this.json);
            GameUtils.saveString("savaData", this.json);
        } catch (Exception e) {
        }
    }

    public void setLevel(int level) {
        this.level = level;
        shuffleQuestions();
        // Only the first question after the shuffle is used, so each call picks one random
        // question of the level. A level with no questions throws here.
        DataLevel data = arr.get(0);
        question = data.question;
        correctAnswer = data.truecase;
        answers[0] = data.casea;
        answers[1] = data.caseb;
        answers[2] = data.casec;
        answers[3] = data.cased;
    }
}
