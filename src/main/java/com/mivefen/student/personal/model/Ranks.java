/*
 * Holder of public fields with no methods. Its two lists are typed List<?>, so their elements can
 * be read only as Object, and nothing but null can be added to them.
 */
package com.mivefen.student.personal.model;

import java.util.List;

public class Ranks {

    public int comleteCompusoryNumber;
    public List<?> compulsories;
    public int compusoryDuration;
    public int compusoryNumber;
    public int duration;
    public String faceUrl;
    public int incompleteCompusoryNumber;
    public int optionalDuration;
    public int optionalNumber;
    public List<?> optionals;
    public int otherDuration;
    public int rank;
    public String studentCode;
    public int studentId;
    public String studentName;

}
