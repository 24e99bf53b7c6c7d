package app.model2;

// Product ids from the game: {"keys": [...], "values": [...]}
public class StringListModel {
    public String[] keys;
    public String[] values;
}
