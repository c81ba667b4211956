// Stand-in REST server (stubs/server): account, course, plan, home, FAQ, contact and question-of-the-day answer endpoints.
package com.zaldator.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Registers the stub server's account, profile, course, plan, home, FAQ, contact and answer
 * endpoints on a Router, each as a lambda that takes a Request and either returns a map for the
 * reply or throws ApiError. Nearly every handler first calls r.user() to get the calling User,
 * then reads or changes that user and the shared Store. One-time codes work in pairs of calls: one
 * endpoint issues a code with store.issueOtp under a key built from a purpose prefix ("mobile:",
 * "login:" or "reset:") plus the user's public id or phone, and a later endpoint must call
 * checkOtp with the same key. Replies are LinkedHashMaps, so their fields keep the order in which
 * they are put.
 */
public final class AccountApi {

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    /**
     * Counted in Java chars: "12345" is refused and "123456" is accepted.
     */
    private static final int MIN_PASSWORD = 6;

    private AccountApi() {
    }

    public static void register(Router router, Store store) {
        router.post("register", r -> register(r, store));
        // Phone login is chosen only when email is absent and phone_number is present; a request
        // carrying both goes to password login.
        router.post("login", r -> r.param("email") == null && r.param("phone_number") != null
                ? loginWithPhone(r, store) : login(r, store));
        router.post("login-otp", r -> loginOtp(r, store));
        router.post("forget-password", r -> forgetPassword(r, store));
        router.post("reset-password", r -> resetPassword(r, store));
        router.post("change-password", r -> changePassword(r));
        router.post("logout", r -> {
            // The returned user is unused; the call is made before the token is revoked, as in the
            // course, plan and faq handlers.
            r.user();
            store.revoke(r.token());
            return message("Logged out successfully.");
        });
        router.post("secound-device-logout", r -> {
            // The count of revoked tokens goes into both the message text and the "devices" field.
            int n = store.revokeOthers(r.user(), r.token());
            Map<String, Object> m = message("Logged out from " + n + " other device(s).");
            m.put("devices", n);
            return m;
        });
        router.post("save-mobile-number", r -> saveMobileNumber(r, store));
        router.post("verify-mobile-number", r -> verifyMobileNumber(r, store));
        router.post("resend-otp", r -> {
            User u = r.user();
            // A saved number is required because the code is issued under the "mobile:" key that
            // verify-mobile-number checks.
            if (u.phoneNumber.isEmpty()) {
                throw ApiError.invalid("There is no mobile number to verify.");
            }
            sendMobileOtp(store, u);
            return message("OTP has been sent to your mobile number.");
        });
        // self() refuses any id but the caller's own, so a user can read only their own profile.
        router.get("user/{id}", r -> Store.reply("user", store.userJson(self(r, store))));
        router.put("user/{id}", r -> updateUser(r, store));
        router.get("course", r -> {
            r.user();
            List<JsonObject> courses = store.objects("courses");
            // All courses are sent as one page; Math.max keeps the page size at 1 rather than 0
            // when there are no courses.
            return Store.reply("courses", Store.paged(courses, 1, Math.max(1, courses.size())));
        });
        router.post("course", r -> selectCourse(r, store));
        router.get("plan", r -> {
            r.user();
            return Store.reply("plans", store.objects("plans"));
        });
        router.post("plan", r -> selectPlan(r, store));
        router.get("home", r -> home(r, store));
        router.get("faq", r -> {
            r.user();
            return Store.reply("faqs", Store.paged(store.objects("faqs"), r.page(), Store.PER_PAGE));
        });
        router.post("contact-us", r -> {
            User u = r.user();
            Map<String, Object> ticket = new LinkedHashMap<>();
            // created_at is in whole seconds since the epoch.
            ticket.put("public_id", store.newId("ticket"));
            ticket.put("problem_type", r.require("problem_type"));
            ticket.put("message", r.require("message"));
            ticket.put("created_at", System.currentTimeMillis() / 1000);
            // The per-user ticket list is created by ArrayList::new on first use and appended to
            // on later calls.
            store.<List<Map<String, Object>>>state(u, "contact_tickets", ArrayList::new).add(ticket);
            return message("Your issue has been submitted.");
        });
        router.post("submit-mcq-answer", r -> submitMcqAnswer(r, store));
    }

    private static Map<String, Object> message(String text) {
        return Store.reply("message", text);
    }

    private static Map<String, Object> tokenReply(Store store, User u, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Each call issues a fresh token, so every login or registration adds one more token for
        // the user.
        m.put("token", store.newToken(u));
        m.put("user", store.userJson(u));
        m.put("message", text);
        return m;
    }

    private static void checkEmail(String email) {
        if (!EMAIL.matcher(email).matches()) {
            throw ApiError.invalid("The email must be a valid email address.");
        }
    }

    private static void checkPassword(String password, String field) {
        if (password.length() < MIN_PASSWORD) {
            throw ApiError.invalid("The " + field + " must be at least " + MIN_PASSWORD + " characters.");
        }
    }

    /** Prints the OTP (it cannot be sent by SMS here) and keeps it for store.lastOtp(phone). */
    private static void sendMobileOtp(Store store, User u) {
        // The key uses the public id, not the phone, so it stays the same across number changes
        // and verify-mobile-number can find it.
        String otp = store.issueOtp("mobile:" + u.publicId, u.phoneNumber);
        System.out.println("OTP for " + u.phoneNumber + ": " + otp);
    }

    /** A phone number as digits; 422 when it is too short or used by another account. */
    private static String newPhone(Store store, User u, String raw) {
        String phone = Store.digits(raw);
        // For example, a 9-digit number is refused here before the uniqueness check runs.
        if (phone.length() < 10) {
            throw ApiError.invalid("The phone number must be at least 10 digits.");
        }
        User other = store.userByPhone(phone);
        // Compared by identity, so a user may keep the number they already hold.
        if (other != null && other != u) {
            throw ApiError.invalid("The phone number has already been taken.");
        }
        return phone;
    }

    private static Object register(Request r, Store store) {
        String fbToken = r.param("fb_user_token", "");
        String email = r.require("email").trim();
        checkEmail(email);
        User existing = store.userByEmail(email);
        // With a Facebook token, an existing email logs in to that account without a password
        // check instead of failing as a duplicate.
        if (existing != null && !fbToken.isEmpty()) {
            return tokenReply(store, existing, "Logged in successfully.");
        }
        if (existing != null) {
            throw ApiError.invalid("The email has already been taken.");
        }
        String username = r.require("username").trim();
        if (store.userByLogin(username) != null) {
            throw ApiError.invalid("The username has already been taken.");
        }
        String password = r.param("password", "");
        // The length rule applies only without a Facebook token, so such accounts may be stored
        // with an empty password.
        if (fbToken.isEmpty()) {
            checkPassword(password, "password");
        }
        User u = new User();
        u.username = username;
        u.email = email;
        u.password = password;
        u.role = r.param("role", "student");
        // The first plan in store order whose price is 0 becomes the default; if no plan is free,
        // the plan stays at the User's initial value.
        for (JsonObject p : store.objects("plans")) {
            if (p.get("price").getAsDouble() == 0) {
                u.planPublicId = Store.str(p, "public_id");
                break;
            }
        }
        store.addUser(u);
        return tokenReply(store, u, "Registered successfully.");
    }

    private static Object login(Request r, Store store) {
        // The "email" field may hold a username as well, since lookup goes through userByLogin.
        String login = r.require("email").trim();
        String password = r.require("password");
        User u = store.userByLogin(login);
        // An empty stored password always fails, so accounts created through Facebook cannot log
        // in here with an empty password.
        if (u == null || u.password.isEmpty() || !u.password.equals(password)) {
            throw ApiError.invalid("These credentials do not match our records.");
        }
        return tokenReply(store, u, "Logged in successfully.");
    }

    /** The app reads the OTP from this reply and posts it back to login-otp at once, so it is returned here. */
    private static Object loginWithPhone(Request r, Store store) {
        String phone = Store.digits(r.require("phone_number"));
        if (store.userByPhone(phone) == null) {
            throw ApiError.invalid("No account is registered with this phone number.");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        // The key "login:" plus the digits-only phone must match the key loginOtp checks.
        m.put("otp", store.issueOtp("login:" + phone, phone));
        m.put("message", "OTP has been sent to your mobile number.");
        return m;
    }

    private static Object loginOtp(Request r, Store store) {
        String phone = Store.digits(r.require("phone_number"));
        String otp = r.require("otp");
        User u = store.userByPhone(phone);
        if (u == null) {
            throw ApiError.invalid("No account is registered with this phone number.");
        }
        // Same "login:" key as issued by loginWithPhone.
        if (!store.checkOtp("login:" + phone, otp)) {
            throw ApiError.invalid("The OTP is invalid or has expired.");
        }
        return tokenReply(store, u, "Logged in successfully.");
    }

    private static Object forgetPassword(Request r, Store store) {
        String email = r.require("email").trim();
        checkEmail(email);
        User u = store.userByEmail(email);
        if (u == null) {
            throw ApiError.invalid("We can't find a user with that email address.");
        }
        // The code is keyed by the user's public id, so resetPassword must resolve the same user
        // from the email before checking it.
        String otp = store.issueOtp("reset:" + u.publicId, u.email);
        System.out.println("OTP for " + u.email + ": " + otp);
        return message("OTP has been sent to your mail id.");
    }

    private static Object resetPassword(Request r, Store store) {
        String email = r.require("email").trim();
        String password = r.require("new_password");
        String confirm = r.require("confirm_password");
        String otp = r.require("otp");
        User u = store.userByEmail(email);
        if (u == null) {
            throw ApiError.invalid("We can't find a user with that email address.");
        }
        // The OTP is checked only after the user, length and confirmation checks all pass.
        checkPassword(password, "new password");
        if (!password.equals(confirm)) {
            throw ApiError.invalid("The confirm password and new password must match.");
        }
        if (!store.checkOtp("reset:" + u.publicId, otp)) {
            throw ApiError.invalid("The OTP is invalid or has expired.");
        }
        u.password = password;
        return message("Password changed successfully.");
    }

    private static Object changePassword(Request r) {
        User u = r.user();
        String old = r.require("password");
        String password = r.require("new_password");
        // As in login, an empty stored password never matches, so such accounts cannot change
        // their password here.
        if (u.password.isEmpty() || !u.password.equals(old)) {
            throw ApiError.invalid("The current password is incorrect.");
        }
        checkPassword(password, "new password");
        u.password = password;
        return message("Password changed successfully.");
    }

    private static Object saveMobileNumber(Request r, Store store) {
        User u = r.user();
        // newPhone may throw before anything changes; on success the number is stored unverified
        // and a new code goes to the "mobile:" key.
        u.phoneNumber = newPhone(store, u, r.require("phone_number"));
        u.phoneVerified = false;
        sendMobileOtp(store, u);
        Map<String, Object> m = message("OTP has been sent to your mobile number.");
        m.put("user", store.userJson(u));
        return m;
    }

    private static Object verifyMobileNumber(Request r, Store store) {
        User u = r.user();
        String otp = r.require("otp");
        if (u.phoneNumber.isEmpty()) {
            throw ApiError.invalid("There is no mobile number to verify.");
        }
        if (!store.checkOtp("mobile:" + u.publicId, otp)) {
            throw ApiError.invalid("The OTP is invalid or has expired.");
        }
        u.phoneVerified = true;
        Map<String, Object> m = message("Mobile number verified successfully.");
        m.put("user", store.userJson(u));
        return m;
    }

    /** The user named in the path, who must be the caller. */
    private static User self(Request r, Store store) {
        User u = r.user();
        // Unknown id gives 404; an existing user who is not the caller gives 403.
        User target = store.user(r.var("id"));
        if (target == null) {
            throw ApiError.notFound("user");
        }
        if (target != u) {
            throw new ApiError(403, "This action is unauthorized.");
        }
        return u;
    }

    /** user/{id} with _method=PUT, form or multipart; the profile_image text field (the current URL) is ignored. */
    private static Object updateUser(Request r, Store store) {
        // Every field is validated before any is written, so a rejected request leaves the user
        // unchanged.
        User u = self(r, store);
        String username = r.param("username");
        if (username != null) {
            username = username.trim();
            if (username.isEmpty()) {
                throw ApiError.invalid("The username field is required.");
            }
            User other = store.userByLogin(username);
            if (other != null && other != u) {
                throw ApiError.invalid("The username has already been taken.");
            }
        }
        String email = r.param("email");
        if (email != null) {
            email = email.trim();
            checkEmail(email);
            User other = store.userByEmail(email);
            if (other != null && other != u) {
                throw ApiError.invalid("The email has already been taken.");
            }
        }
        // An empty or absent course_public_id leaves the current course as it is.
        String course = r.param("course_public_id", "");
        if (!course.isEmpty() && store.find("courses", course) == null) {
            throw ApiError.invalid("The selected course is invalid.");
        }
        String phone = Store.digits(r.param("phone_number", ""));
        // Sending the stored number again, or none, counts as no change: no check, no new OTP and
        // verification is kept.
        boolean phoneChanged = !phone.isEmpty() && !phone.equals(u.phoneNumber);
        if (phoneChanged) {
            phone = newPhone(store, u, phone);
        }
        // all checked: apply
        if (username != null) {
            u.username = username;
        }
        if (email != null) {
            u.email = email;
        }
        if (!course.isEmpty()) {
            u.coursePublicId = course;
        }
        // Each of these four fields keeps its current value when the parameter is absent.
        u.graduate = r.param("graduate", u.graduate);
        u.state = r.param("state", u.state);
        u.college = r.param("college", u.college);
        u.year = r.param("year", u.year);
        Request.UploadedFile image = r.file("profile_image");
        // Empty uploads are ignored. The extension is ".png" only for names ending in .png in any
        // case ("Photo.PNG"), otherwise ".jpg" (also for "a.jpeg" or a null name).
        if (image != null && image.bytes.length > 0) {
            String name = image.filename == null ? "" : image.filename.toLowerCase();
            String ext = name.endsWith(".png") ? ".png" : ".jpg";
            // The stored name is a new id derived from the user's public id plus the chosen
            // extension.
            u.profileImage = store.saveUpload(store.newId(u.publicId) + ext, image.bytes);
        }
        // The phone is applied last, after the image is saved, and marks the number unverified and
        // sends a code.
        if (phoneChanged) {
            u.phoneNumber = phone;
            u.phoneVerified = false;
            sendMobileOtp(store, u);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user", store.userJson(u));
        // 1 tells the app a code was sent and the number needs verifying; 0 otherwise.
        m.put("phone_number_update", phoneChanged ? 1 : 0);
        m.put("message", phoneChanged ? "Verify your mobile number, OTP has been sent." : "Profile updated successfully.");
        return m;
    }

    private static Object selectCourse(Request r, Store store) {
        User u = r.user();
        String id = r.require("course_public_id");
        if (store.find("courses", id) == null) {
            throw ApiError.invalid("The selected course is invalid.");
        }
        u.coursePublicId = id;
        Map<String, Object> m = new LinkedHashMap<>();
        // The course is nested under "course" twice: the outer reply field wraps a reply map whose
        // own "course" key holds the course JSON.
        m.put("course", Store.reply("course", store.courseJson(id)));
        m.put("user", store.userJson(u));
        m.put("message", "Course selected successfully.");
        return m;
    }

    /** This server stands in for billing too: nothing pays, so only a free plan can be chosen. */
    private static Object selectPlan(Request r, Store store) {
        User u = r.user();
        JsonObject plan = store.find("plans", r.require("plan_public_id"));
        if (plan == null) {
            throw ApiError.invalid("The selected plan is invalid.");
        }
        // Any price above 0 gives 402 and leaves the user's plan unchanged.
        if (plan.get("price").getAsDouble() > 0) {
            throw new ApiError(402, "Payment required: this plan is unpaid.");
        }
        u.planPublicId = Store.str(plan, "public_id");
        Map<String, Object> m = message("Plan selected successfully.");
        m.put("user", store.userJson(u));
        return m;
    }

    private static Object home(Request r, Store store) {
        User u = r.user();
        Map<String, Object> stats = store.stats(u);
        Map<String, Object> m = new LinkedHashMap<>();
        // Only these five stats are copied into the reply; any other keys in the stats map are
        // dropped.
        m.put("videos_watched", stats.get("videos_watched"));
        m.put("qbank_total", stats.get("qbank_total"));
        m.put("qbank_completed", stats.get("qbank_completed"));
        m.put("test_completed", stats.get("test_completed"));
        m.put("overall_progress", stats.get("overall_progress"));
        // The first question with day_offset 0 is used; questions without day_offset are skipped,
        // and if none matches the key is left out.
        for (JsonObject q : store.objects("question_of_the_day")) {
            if (q.has("day_offset") && q.get("day_offset").getAsInt() == 0) {
                m.put("question_of_the_day", store.questionOfTheDayJson(q, u));
                break;
            }
        }
        // Blogs are sent whole, without paging.
        m.put("blog", store.objects("blogs"));
        return m;
    }

    /** mcq[0] = an answer id of an MCQ-set question or of a question of the day; replaces an earlier answer. */
    private static Object submitMcqAnswer(Request r, Store store) {
        User u = r.user();
        String answerId = r.require("mcq[0]");
        Store.AnswerRef a = store.answer(answerId);
        // Answer ids that belong to other kinds of questions are refused, as are unknown ids.
        if (a == null || !(a.question.kind.equals("mcqs") || a.question.kind.equals("question_of_the_day"))) {
            throw ApiError.invalid("The selected answer is invalid.");
        }
        // Answers are keyed by the question's public id, so a new answer to the same question
        // overwrites the earlier one.
        store.strings(u, Store.ANSWERS).put(Store.str(a.question.question, "public_id"), answerId);
        Map<String, Object> m = message("Answer submitted successfully.");
        m.put("questions_complete", true);
        m.put("user_answer", answerId);
        // Sent as the string "true" or "false", while questions_complete is a boolean.
        m.put("is_correct_answer", a.correct ? "true" : "false");
        return m;
    }
}
