/*
 * Response wrapper holding one Teacher under the user field, parsed through the inherited
 * BaseModel.getData.
 */
package com.telvelio.telvelio_android.mvc.enties;

import com.telvelio.telvelio_android.mvc.BaseModel;
import com.telvelio.telvelio_android.mvc.enties.primitive.Teacher;

public class TeacherModel extends BaseModel {
   private Teacher user;

    public Teacher getUser() {
        return user;
    }

    public void setUser(Teacher user) {
        this.user = user;
    }
}
