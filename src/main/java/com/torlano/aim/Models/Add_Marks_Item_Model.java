/*
 * Pairs a subject's id and name, fixed by the constructor, with two text counts that setters can
 * overwrite, so a row can be updated in place as the user edits it.
 */
package com.torlano.aim.Models;

/**
 * One subject row of the add marks screen, holding the typed true and false counts.
 */
public class Add_Marks_Item_Model {
    public String subject_id;
    public String subject;
    /**
     * marks is the true count and marks_false the false count, both kept as entered text, not
     * parsed numbers.
     */
    public String marks;
    public String marks_false;

    public Add_Marks_Item_Model(String subject_id, String subject, String marks, String marks_false) {
        this.subject_id = subject_id;
        this.subject = subject;
        this.marks = marks;
        this.marks_false = marks_false;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public String getSubject() {
        return subject;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getMarks_false() {
        return marks_false;
    }

    public void setMarks_false(String marks_false) {
        this.marks_false = marks_false;
    }
}
