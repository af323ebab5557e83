/*
 * A plain mutable bean: NewOffersAdapter reads it to draw a row, and its setters take the user's
 * picks and typed reason.
 */
package jalriro.dda.com.ddafeedbackgolf.json_models;

/**
 * One question of the feedback form and the member's answer to it.
 */
public class PerameterReply {
    private String id;
    private String question;
    private String headerId;
    /**
     * yes, no and poor start false, and a click in NewOffersAdapter leaves exactly one of them
     * true, so an unanswered question has all three false.
     */
    private boolean yes;
    private boolean no;
    private boolean poor;
    /**
     * Stays null until the reason box is first bound or typed in; after that it is at least an
     * empty string.
     */
    private String reasion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getHeaderId() {
        return headerId;
    }

    public void setHeaderId(String headerId) {
        this.headerId = headerId;
    }

    public boolean getYes() {
        return yes;
    }

    public void setYes(boolean yes) {
        this.yes = yes;
    }

    public boolean getNo() {
        return no;
    }

    public void setNo(boolean no) {
        this.no = no;
    }

    public boolean getPoor() {
        return poor;
    }

    public void setPoor(boolean poor) {
        this.poor = poor;
    }

    public String getReasion() {
        return reasion;
    }

    public void setReasion(String reasion) {
        this.reasion = reasion;
    }
}
