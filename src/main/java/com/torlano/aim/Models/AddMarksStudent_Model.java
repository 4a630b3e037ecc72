package com.torlano.aim.Models;

/**
 * The student entry of an add marks post. Its fields are those of AddMarksPost_Model.Studentm,
 * the type the list is serialised as.
 */
public class AddMarksStudent_Model extends AddMarksPost_Model.Studentm {
}
