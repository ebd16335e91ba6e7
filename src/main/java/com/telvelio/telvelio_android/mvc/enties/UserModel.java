/*
 * Holds the user of an answer such as the login reply; getUser() is null when the answer has no
 * "user" key.
 */
package com.telvelio.telvelio_android.mvc.enties;

import com.telvelio.telvelio_android.mvc.BaseModel;
import com.telvelio.telvelio_android.mvc.enties.primitive.User;

/**
 * Wraps a single user, which Gson fills from the "user" field when parsed through getData.
 */
public class UserModel extends BaseModel {
    private User user;

    public User getUser() {
        return user;
    }
}
