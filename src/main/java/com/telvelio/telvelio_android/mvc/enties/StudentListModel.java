/*
 * Holds one page of students; the field must keep the name "users" to match the answer, and it is
 * null when that key is absent.
 */
package com.telvelio.telvelio_android.mvc.enties;

import com.telvelio.telvelio_android.mvc.BaseModel;
import com.telvelio.telvelio_android.mvc.enties.primitive.Student;

import java.util.List;

/**
 * One page of students, which Gson fills from the "users" field when parsed through getData.
 */
public class StudentListModel extends BaseModel {
    private List<Student> users;

    public List<Student> getUsers() {
        return users;
    }
}
