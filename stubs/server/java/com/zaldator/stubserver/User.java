// Stand-in REST server (stubs/server): one account held in memory (loaded from data.json "users" or registered).
package com.zaldator.stubserver;

import com.google.gson.JsonObject;

public class User {

    public String publicId;
    public String username = "";
    public String email = "";
    public String password = "";
    /** Digits only (country code + number), "" when none. */
    public String phoneNumber = "";
    public boolean phoneVerified;
    /** "" when the user has chosen no course yet. */
    public String coursePublicId = "";
    public String planPublicId = "";
    public String role = "student";
    public String facebookId = "";
    public String graduate = "";
    public String state = "";
    public String college = "";
    public String year = "";
    /** A URL or a "{files}/name" placeholder, "" when none. */
    public String profileImage = "";

    static User fromJson(JsonObject o) {
        User u = new User();
        u.publicId = Store.str(o, "public_id");
        u.username = Store.str(o, "username");
        u.email = Store.str(o, "email");
        u.password = Store.str(o, "password");
        u.phoneNumber = Store.digits(Store.str(o, "phone_number"));
        u.phoneVerified = o.has("phone_verified") && o.get("phone_verified").getAsBoolean();
        u.coursePublicId = Store.str(o, "course_public_id");
        u.planPublicId = Store.str(o, "plan_public_id");
        u.role = Store.str(o, "role");
        u.facebookId = Store.str(o, "facebook_id");
        u.graduate = Store.str(o, "graduate");
        u.state = Store.str(o, "state");
        u.college = Store.str(o, "college");
        u.year = Store.str(o, "year");
        u.profileImage = Store.str(o, "profile_image");
        return u;
    }
}
