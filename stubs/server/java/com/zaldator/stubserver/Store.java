// Stand-in REST server (stubs/server): in-memory state for the life of the process: the data.json catalogue, users, tokens, OTPs, uploads and per-user state.
package com.zaldator.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public class Store {

    /** Lists page by this many items. */
    public static final int PER_PAGE = 10;
    /** Placeholder in data.json and stored values; the server replaces "{files}/" with http://host:port/files/ in every reply. */
    public static final String FILES = "{files}/";

    // Per-user state names shared between endpoint groups.
    /** Map<String questionId, String answerId>: the user's answer to any question (mcq set, question bank, test, question of the day). */
    public static final String ANSWERS = "answers";
    /** Map<String videoId, Long seconds>: videos watched (watch-video) and the last position. */
    public static final String VIDEOS_WATCHED = "videos_watched";
    /** Map<String tndId, Long seconds>: T&D videos watched. */
    public static final String TND_WATCHED = "tnd_watched";
    /** Set<String>: videos / T&D videos completed. */
    public static final String VIDEOS_COMPLETED = "videos_completed";
    public static final String TND_COMPLETED = "tnd_completed";
    /** Set<String>: MCQ sets, question banks, tests completed. */
    public static final String MCQS_COMPLETED = "mcqs_completed";
    public static final String QBANKS_COMPLETED = "qbanks_completed";
    public static final String TESTS_COMPLETED = "tests_completed";
    /** Map<String setId, Long seconds>: time spent on an MCQ set or question bank. */
    public static final String MCQ_TIME = "mcq_time";

    /** Where a question lives: kind is the data.json list ("mcqs", "question_banks", "tests", "question_of_the_day"). */
    public static class QuestionRef {
        public final String kind;
        public final String setId;
        public final JsonObject question;
        public final int index;

        QuestionRef(String kind, String setId, JsonObject question, int index) {
            this.kind = kind;
            this.setId = setId;
            this.question = question;
            this.index = index;
        }
    }

    /** Where an answer (option) lives. */
    public static class AnswerRef {
        public final QuestionRef question;
        public final JsonObject answer;
        public final boolean correct;

        AnswerRef(QuestionRef question, JsonObject answer) {
            this.question = question;
            this.answer = answer;
            this.correct = "true".equals(str(answer, "is_correct_answer"));
        }
    }

    private final JsonObject data;
    private final Map<String, Map<String, JsonObject>> index = new HashMap<>();
    private final Map<String, QuestionRef> questions = new HashMap<>();
    private final Map<String, AnswerRef> answers = new HashMap<>();
    public final List<User> users = new ArrayList<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> otps = new ConcurrentHashMap<>();
    private final Map<String, String> lastOtps = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> state = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int sequence = 1000;

    public Store(JsonObject data) {
        this.data = data;
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                continue;
            }
            Map<String, JsonObject> byId = new LinkedHashMap<>();
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                if (item.isJsonObject() && item.getAsJsonObject().has("public_id")) {
                    byId.put(str(item.getAsJsonObject(), "public_id"), item.getAsJsonObject());
                }
            }
            index.put(e.getKey(), byId);
        }
        for (String kind : new String[]{"mcqs", "question_banks", "tests"}) {
            for (JsonObject set : objects(kind)) {
                List<JsonObject> qs = objects(set, "questions");
                for (int i = 0; i < qs.size(); i++) {
                    addQuestion(new QuestionRef(kind, str(set, "public_id"), qs.get(i), i));
                }
            }
        }
        for (JsonObject q : objects("question_of_the_day")) {
            addQuestion(new QuestionRef("question_of_the_day", str(q, "public_id"), q, 0));
        }
        for (JsonObject u : objects("users")) {
            users.add(User.fromJson(u));
        }
    }

    public static Store load(Path file) throws IOException {
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            // lenient parsing: the file starts with a // comment line
            return new Store(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    private void addQuestion(QuestionRef ref) {
        questions.put(str(ref.question, "public_id"), ref);
        for (JsonObject a : objects(ref.question, "answers")) {
            answers.put(str(a, "public_id"), new AnswerRef(ref, a));
        }
    }

    // ---- catalogue ----

    /** The whole data.json (read only; copy before changing: JsonObject.deepCopy()). */
    public JsonObject data() {
        return data;
    }

    /** Items of a data.json list, e.g. objects("videos"); empty when absent. */
    public List<JsonObject> objects(String kind) {
        return objects(data, kind);
    }

    /** Object items of the array o[key]; empty when absent. */
    public static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                if (e.isJsonObject()) {
                    list.add(e.getAsJsonObject());
                }
            }
        }
        return list;
    }

    /** Items of a list whose string field equals value, e.g. where("notes", "subject_public_id", "sub-1"). */
    public List<JsonObject> where(String kind, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : objects(kind)) {
            if (value != null && value.equals(str(o, field))) {
                list.add(o);
            }
        }
        return list;
    }

    /** Item by public_id, or null. */
    public JsonObject find(String kind, String id) {
        Map<String, JsonObject> byId = index.get(kind);
        return byId == null || id == null ? null : byId.get(id);
    }

    /** Item by public_id; 404 "No <what> found with this id." when missing. */
    public JsonObject get(String kind, String id, String what) {
        JsonObject o = find(kind, id);
        if (o == null) {
            throw ApiError.notFound(what);
        }
        return o;
    }

    /** Any question (mcq set, question bank, test, question of the day) by its public_id, or null. */
    public QuestionRef question(String questionId) {
        return questionId == null ? null : questions.get(questionId);
    }

    /** Any answer option by its public_id, or null. */
    public AnswerRef answer(String answerId) {
        return answerId == null ? null : answers.get(answerId);
    }

    /** String member, "" when absent or null. */
    public static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /** The standard paged wrapper {"pagination":{current_page,total_pages,count,total,per_page},"data":[...]}. */
    public static Map<String, Object> paged(List<?> all, int page, int perPage) {
        int total = all.size();
        int totalPages = Math.max(1, (total + perPage - 1) / perPage);
        int from = Math.min(total, (Math.max(1, page) - 1) * perPage);
        List<?> slice = new ArrayList<>(all.subList(from, Math.min(total, from + perPage)));
        Map<String, Object> pagination = new LinkedHashMap<>();
        pagination.put("current_page", page);
        pagination.put("total_pages", totalPages);
        pagination.put("count", slice.size());
        pagination.put("total", total);
        pagination.put("per_page", perPage);
        Map<String, Object> wrapper = new LinkedHashMap<>();
        wrapper.put("pagination", pagination);
        wrapper.put("data", slice);
        return wrapper;
    }

    /** One-key map, for replies like {"courses": ...}. */
    public static Map<String, Object> reply(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    /** Epoch seconds of noon (local time) of today + offsetDays. */
    public static long dayEpoch(int offsetDays) {
        return LocalDate.now().plusDays(offsetDays).atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    public synchronized String newId(String prefix) {
        return prefix + "-" + (++sequence);
    }

    // ---- users and tokens ----

    public User user(String publicId) {
        for (User u : users) {
            if (u.publicId.equals(publicId)) {
                return u;
            }
        }
        return null;
    }

    public User userByEmail(String email) {
        for (User u : users) {
            if (!u.email.isEmpty() && u.email.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    /** By email (any case) or exact username. */
    public User userByLogin(String emailOrUsername) {
        User u = userByEmail(emailOrUsername);
        if (u != null) {
            return u;
        }
        for (User x : users) {
            if (x.username.equals(emailOrUsername.trim())) {
                return x;
            }
        }
        return null;
    }

    /** By phone number compared as digits ("+91 98765 43210" = "919876543210"). */
    public User userByPhone(String phone) {
        String d = digits(phone);
        for (User u : users) {
            if (!d.isEmpty() && d.equals(u.phoneNumber)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User addUser(User u) {
        u.publicId = newId("user");
        users.add(u);
        return u;
    }

    public String newToken(User u) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        String token = sb.toString();
        tokens.put(token, u.publicId);
        return token;
    }

    public User userForToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    public void revoke(String token) {
        tokens.remove(token);
    }

    /** Revokes every token of the user except keep; returns how many. */
    public int revokeOthers(User u, String keep) {
        int n = 0;
        for (Map.Entry<String, String> e : new ArrayList<>(tokens.entrySet())) {
            if (e.getValue().equals(u.publicId) && !e.getKey().equals(keep)) {
                tokens.remove(e.getKey());
                n++;
            }
        }
        return n;
    }

    // ---- OTPs ----

    /** Issues a 6-digit OTP under key (e.g. "login:<phone>") for who (a phone number or email); remembered for lastOtp(who). */
    public String issueOtp(String key, String who) {
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(key, otp);
        lastOtps.put(who.toLowerCase(), otp);
        return otp;
    }

    /** Checks and consumes the OTP under key. */
    public boolean checkOtp(String key, String otp) {
        String expected = otps.get(key);
        if (expected == null || otp == null || !expected.equals(otp.trim())) {
            return false;
        }
        otps.remove(key);
        return true;
    }

    public boolean hasOtp(String key) {
        return otps.containsKey(key);
    }

    /** The last OTP issued for a phone number (digits) or an email; null if none. For tests. */
    public String lastOtp(String phoneOrEmail) {
        String k = phoneOrEmail.contains("@") ? phoneOrEmail.trim().toLowerCase() : digits(phoneOrEmail);
        return lastOtps.get(k);
    }

    // ---- uploaded files ----

    /** Keeps an uploaded file; returns its "{files}/name" URL placeholder. */
    public String saveUpload(String name, byte[] bytes) {
        uploads.put(name, bytes);
        return FILES + name;
    }

    public byte[] upload(String name) {
        return uploads.get(name);
    }

    // ---- per-user state ----

    /** The user's state object called name, created by init on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T state(User u, String name, Supplier<T> init) {
        Map<String, Object> m = state.computeIfAbsent(u.publicId, k -> new HashMap<>());
        return (T) m.computeIfAbsent(name, k -> init.get());
    }

    /** State as a Map<String,String> (e.g. ANSWERS). */
    public Map<String, String> strings(User u, String name) {
        return state(u, name, LinkedHashMap::new);
    }

    /** State as a Map<String,Long> (e.g. VIDEOS_WATCHED, MCQ_TIME). */
    public Map<String, Long> longs(User u, String name) {
        return state(u, name, LinkedHashMap::new);
    }

    /** State as a Set<String> (e.g. TESTS_COMPLETED). */
    public Set<String> set(User u, String name) {
        return state(u, name, LinkedHashSet::new);
    }

    // ---- shared reply pieces ----

    /** {public_id, course_name, image} or "" when the id is empty or unknown. */
    public Object courseJson(String id) {
        JsonObject c = find("courses", id);
        return c == null ? "" : c.deepCopy();
    }

    /** {public_id, plan_name, description, duration, price} or "" when none. */
    public Object planJson(String id) {
        JsonObject p = find("plans", id);
        return p == null ? "" : p.deepCopy();
    }

    /** The user's subjects: those of the chosen course, or all when none is chosen. */
    public List<JsonObject> courseSubjects(User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : objects("subjects")) {
            if (u.coursePublicId.isEmpty() || containsString(s.getAsJsonArray("course_public_ids"), u.coursePublicId)) {
                list.add(s);
            }
        }
        return list;
    }

    private static boolean containsString(JsonArray a, String v) {
        if (a == null) {
            return false;
        }
        for (JsonElement e : a) {
            if (v.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The user object exactly as the app reads it: every key present, course/plan an object or "". */
    public Map<String, Object> userJson(User u) {
        Map<String, Object> s = stats(u);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("public_id", u.publicId);
        m.put("username", u.username);
        m.put("email", u.email);
        m.put("phone_number", u.phoneNumber);
        m.put("profile_image", u.profileImage);
        m.put("phone_number_verified_at", u.phoneVerified);
        m.put("course", courseJson(u.coursePublicId));
        m.put("plan", planJson(u.planPublicId));
        m.put("state", u.state);
        m.put("college", u.college);
        m.put("year", u.year);
        m.put("graduate", u.graduate);
        m.put("role", u.role);
        m.put("facebook_id", u.facebookId);
        m.put("overall_strength", s.get("overall_strength"));
        m.put("dream_completed", s.get("dream_completed"));
        m.put("hours_of_videos_watched", s.get("hours_of_videos_watched"));
        m.put("mcq_attempted", s.get("mcq_attempted"));
        m.put("mcq_avg_time", s.get("mcq_avg_time"));
        m.put("mcq_correct", s.get("mcq_correct"));
        m.put("mcq_incorrect", s.get("mcq_incorrect"));
        m.put("mock_test", s.get("mock_test"));
        m.put("tnd", s.get("tnd"));
        m.put("past_exam", s.get("past_exam"));
        m.put("overall_test_percentage", s.get("overall_test_percent"));
        m.put("videos_watched", s.get("videos_watched"));
        m.put("test_completed", s.get("test_completed"));
        m.put("q_bank_completed", s.get("qbank_completed"));
        return m;
    }

    /**
     * Progress counters computed from the per-user state (all zero when empty). Keys: videos_watched, tnd,
     * hours_of_videos_watched (seconds), mcq_attempted, mcq_correct, mcq_incorrect, mcq_avg_time (seconds per
     * answered question), past_exam, qbank_total, qbank_completed, test_completed, mock_test,
     * overall_test_percentage ("NN%"), overall_test_percent (int), overall_strength ("NN%"),
     * overall_progress (float 0-100), dream_completed (int).
     */
    public Map<String, Object> stats(User u) {
        Map<String, Long> watched = longs(u, VIDEOS_WATCHED);
        Map<String, Long> tndWatched = longs(u, TND_WATCHED);
        long seconds = 0;
        for (Long v : watched.values()) {
            seconds += v;
        }
        for (Long v : tndWatched.values()) {
            seconds += v;
        }
        int attempted = 0;
        int correct = 0;
        int answeredAll = 0;
        int correctAll = 0;
        for (String answerId : strings(u, ANSWERS).values()) {
            AnswerRef a = answer(answerId);
            if (a == null) {
                continue;
            }
            answeredAll++;
            correctAll += a.correct ? 1 : 0;
            if (!a.question.kind.equals("tests")) {
                attempted++;
                correct += a.correct ? 1 : 0;
            }
        }
        long mcqTime = 0;
        for (Long v : longs(u, MCQ_TIME).values()) {
            mcqTime += v;
        }
        Set<String> testsDone = set(u, TESTS_COMPLETED);
        int percentSum = 0;
        for (String testId : testsDone) {
            percentSum += testPercent(u, testId);
        }
        int testPercent = testsDone.isEmpty() ? 0 : percentSum / testsDone.size();
        Set<String> courseSubjects = new HashSet<>();
        for (JsonObject s : courseSubjects(u)) {
            courseSubjects.add(str(s, "public_id"));
        }
        int qbankTotal = 0;
        for (JsonObject b : objects("question_banks")) {
            if (courseSubjects.contains(str(b, "subject_public_id"))) {
                qbankTotal++;
            }
        }
        int items = objects("videos").size() + objects("t_and_d_videos").size() + objects("mcqs").size()
                + objects("question_banks").size() + objects("tests").size();
        int done = set(u, VIDEOS_COMPLETED).size() + set(u, TND_COMPLETED).size() + set(u, MCQS_COMPLETED).size()
                + set(u, QBANKS_COMPLETED).size() + testsDone.size();
        float progress = items == 0 ? 0f : Math.min(100f, done * 100f / items);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("videos_watched", watched.size());
        m.put("tnd", tndWatched.size());
        m.put("hours_of_videos_watched", seconds);
        m.put("mcq_attempted", attempted);
        m.put("mcq_correct", correct);
        m.put("mcq_incorrect", attempted - correct);
        m.put("mcq_avg_time", attempted == 0 ? 0 : (int) (mcqTime / attempted));
        m.put("past_exam", set(u, MCQS_COMPLETED).size());
        m.put("qbank_total", qbankTotal);
        m.put("qbank_completed", set(u, QBANKS_COMPLETED).size());
        m.put("test_completed", testsDone.size());
        m.put("mock_test", testsDone.size());
        m.put("overall_test_percentage", testPercent + "%");
        m.put("overall_test_percent", testPercent);
        m.put("overall_strength", (answeredAll == 0 ? 0 : correctAll * 100 / answeredAll) + "%");
        m.put("overall_progress", progress);
        m.put("dream_completed", Math.round(progress));
        return m;
    }

    /** Percent of a test's questions the user answered correctly. */
    public int testPercent(User u, String testId) {
        JsonObject test = find("tests", testId);
        List<JsonObject> qs = objects(test, "questions");
        if (qs.isEmpty()) {
            return 0;
        }
        Map<String, String> given = strings(u, ANSWERS);
        int right = 0;
        for (JsonObject q : qs) {
            AnswerRef a = answer(given.get(str(q, "public_id")));
            right += a != null && a.correct ? 1 : 0;
        }
        return right * 100 / qs.size();
    }

    /** A question-of-the-day entry as the app reads it (HomeDataResponse.QuestionOfTheDay), with the user's answer. */
    public Map<String, Object> questionOfTheDayJson(JsonObject q, User u) {
        String id = str(q, "public_id");
        String mcqId = str(q, "mcq_public_id");
        String userAnswer = strings(u, ANSWERS).getOrDefault(id, "");
        int offset = q.has("day_offset") ? q.get("day_offset").getAsInt() : 0;
        List<Map<String, Object>> answerList = new ArrayList<>();
        for (JsonObject a : objects(q, "answers")) {
            Map<String, Object> am = new LinkedHashMap<>();
            am.put("public_id", str(a, "public_id"));
            am.put("mcq_public_id", mcqId);
            am.put("mcq_question_public_id", id);
            am.put("answer", str(a, "answer"));
            am.put("is_correct_answer", str(a, "is_correct_answer"));
            answerList.add(am);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("public_id", id);
        m.put("mcq_public_id", mcqId);
        m.put("question", str(q, "question"));
        m.put("question_image", str(q, "question_image"));
        m.put("question_of_the_day_date", dayEpoch(offset));
        m.put("solution", str(q, "solution"));
        m.put("solution_image", str(q, "solution_image"));
        m.put("questions_complete", !userAnswer.isEmpty());
        m.put("user_answer", userAnswer);
        m.put("created_at", dayEpoch(offset) - 12 * 3600);
        m.put("answers", answerList);
        return m;
    }
}
