/*
 * Holds one page of teachers; the field name "users" must match the answer's key, or the list
 * stays null.
 */
package com.telvelio.telvelio_android.mvc.enties;

import com.telvelio.telvelio_android.mvc.BaseModel;
import com.telvelio.telvelio_android.mvc.enties.primitive.Teacher;

import java.util.List;

/**
 * One page of teachers, which Gson fills from the "users" field when parsed through getData.
 */
public class TeacherListModel extends BaseModel {
    private List<Teacher> users;

    public List<Teacher> getUsers() {
        return users;
    }
}
