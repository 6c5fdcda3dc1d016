package com.mivefen.student.personal.params;

import java.io.Serializable;

/**
 * One topic banner of the find page: type picks what it opens (objectId, or skipUrl), with its
 * poster and share text.
 */
public class SubjectMainBean implements Serializable {
    /**
     * Public fields, read and written directly; only posterUrl also has a getter.
     */
    public int type;
    public int objectId;
    public String skipUrl;
    public String pictureName;
    public String posterUrl;
    public String shareDoc;

    public String getPosterUrl() {
        return posterUrl;
    }
}
