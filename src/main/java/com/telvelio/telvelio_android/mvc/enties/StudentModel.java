/*
 * Response wrapper holding one Student under the user field, parsed through the inherited
 * BaseModel.getData.
 */
package com.telvelio.telvelio_android.mvc.enties;

import com.telvelio.telvelio_android.mvc.BaseModel;
import com.telvelio.telvelio_android.mvc.enties.primitive.Student;

public class StudentModel extends BaseModel {
    private Student user;

    public Student getUser() {
        return user;
    }

    public void setUser(Student user) {
        this.user = user;
    }


}
