/*
 * A user with no extra fields, giving student lists their own element type.
 */
package com.telvelio.telvelio_android.mvc.enties.primitive;

public class Student extends User {
}
