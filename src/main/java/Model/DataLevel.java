package Model;

/**
 * The root keeps levels in list, and each level keeps its questions in arr.
 */
public class DataLevel {
    public String level; //1 2 3 4 5....15
    public String id; // số câu hỏi đó
    public String question; // nội dung câu hỏi
    public String casea;//đáp án a
    public String caseb;//đáp án b
    public String casec;//đáp án c
    public String cased;//đáp án d
    public String truecase;//đáp án đúng
    public DataLevel[] list;
    public DataLevel[] arr;
}
