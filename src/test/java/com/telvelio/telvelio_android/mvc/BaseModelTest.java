/*
 * Checks that BaseModel.getData turns anything that isn't a JSON object (empty text, HTML, a bare
 * string, an array or a cut-off object) into the unknown-error object, and parses a good answer
 * normally.
 */
package com.telvelio.telvelio_android.mvc;

import com.google.gson.JsonObject;
import com.telvelio.telvelio_android.mvc.enties.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseModelTest {

    @Test
    public void emptyOrBadAnswersBecomeTheUnknownError() {
        for (String answer : new String[]{"", "<html>", "\"text\"", "[1]", "{\"user\":"}) {
            JsonObject json = BaseModel.getData(answer, JsonObject.class);
            assertEquals("未知错误", json.getAsJsonObject("error").get("message").getAsString());
        }
        // Also shows that the "user" key maps onto UserModel through Gson.
        assertEquals("李明", BaseModel.getData("{\"user\":{\"nickname\":\"李明\"}}", UserModel.class).getUser().getNickname());
    }
}
