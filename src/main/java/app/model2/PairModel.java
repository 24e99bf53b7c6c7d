package app.model2;

// An invite from the game: {"caption": "..."}
public class PairModel {
    public String caption;
}
