// Stand-in REST server (stubs/server): MCQ sets, question banks, tests, question of the day list, statistics and subject strength endpoints.
package com.zaldator.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class McqApi {

    /** Set<String>: questions (of any kind) the user skipped. */
    static final String SKIPPED = "skipped";
    /** Map<String setId, Long index>: the question a set or test was paused at. */
    static final String PAUSED = "paused";
    /** Map<String testId, Long seconds>: the seconds left on the test clock, as sent with pause-test / complete-test (user_spend_times). */
    static final String TEST_TIME = "test_time";
    /** Map<String setId, Long epochSeconds>: when a set, bank or test was completed. */
    static final String COMPLETED_AT = "completed_at";
    /** Map<String setId, Double>: the user's rating of a set or bank. */
    static final String RATINGS = "ratings";

    private static final String MCQS = "mcqs";
    private static final String BANKS = "question_banks";
    private static final String TESTS = "tests";

    private McqApi() {
    }

    public static void register(Router router, Store store) {
        // past-year MCQ sets (submit-mcq-answer is AccountApi's)
        router.get("past-year-mcq", r -> {
            User u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject set : courseItems(store, u, MCQS)) {
                if ("past year mcq".equalsIgnoreCase(Store.str(set, "type"))) {
                    list.add(mcqSet(store, u, set, false));
                }
            }
            return Store.reply("mcqs", Store.paged(list, r.page(), Store.PER_PAGE));
        });
        router.get("mcq/{id}", r -> {
            User u = r.user();
            JsonObject set = store.get(MCQS, r.var("id"), "mcq");
            return Store.reply("mcqs", Store.reply("data", one(mcqSet(store, u, set, true))));
        });
        router.post("skip-mcq", r -> skip(r, store, "mcq_question_public_id", MCQS, "mcq question"));
        router.post("pause-mcq", r -> pause(r, store, "mcq_public_id", "mcq_question_public_id", MCQS, "mcq",
                Store.MCQ_TIME, "Mcq has been paused."));
        router.get("complete-mcq/{id}", r -> complete(r, store, MCQS, "mcq", Store.MCQS_COMPLETED, Store.MCQ_TIME,
                "Mcq has been completed."));
        router.post("mcq-rating", r -> rate(r, store, "mcq_public_id", MCQS, "mcq"));

        // question banks
        router.get("question-bank", r -> {
            User u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject subject : store.courseSubjects(u)) {
                List<Map<String, Object>> banks = new ArrayList<>();
                for (JsonObject bank : store.where(BANKS, "subject_public_id", Store.str(subject, "public_id"))) {
                    banks.add(bank(store, u, bank, false));
                }
                if (!banks.isEmpty()) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("subject", subjectJson(subject));
                    m.put("question_bank", banks);
                    list.add(m);
                }
            }
            return Store.reply("question_banks", Store.paged(list, r.page(), Store.PER_PAGE));
        });
        router.get("question-bank/{id}", r -> {
            User u = r.user();
            JsonObject bank = store.get(BANKS, r.var("id"), "question bank");
            return Store.reply("question_bank", Store.reply("data", one(bank(store, u, bank, true))));
        });
        router.post("submit-question-bank-answer", r -> answer(r, store, "question_bank[0]", BANKS));
        router.post("question-bank-skip", r -> skip(r, store, "question_bank_question_public_id", BANKS,
                "question bank question"));
        router.post("question-bank-pause", r -> pause(r, store, "question_bank_public_id",
                "question_bank_question_public_id", BANKS, "question bank", Store.MCQ_TIME,
                "Question Bank has been paused."));
        router.get("complete-question-bank/{id}", r -> complete(r, store, BANKS, "question bank",
                Store.QBANKS_COMPLETED, Store.MCQ_TIME, "Question Bank has been completed."));
        router.post("question-bank-rating", r -> rate(r, store, "question_bank_public_id", BANKS, "question bank"));

        // mock tests
        router.get("all-test", r -> {
            User u = r.user();
            Map<String, List<Map<String, Object>>> byDate = new LinkedHashMap<>();
            List<JsonObject> tests = courseItems(store, u, TESTS);
            tests.sort(Comparator.comparing((JsonObject t) -> Store.str(t, "date")).reversed());
            for (JsonObject test : tests) {
                byDate.computeIfAbsent(Store.str(test, "date"), k -> new ArrayList<>()).add(testListItem(store, u, test));
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : byDate.entrySet()) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("date", Store.reply("date", e.getKey()));
                g.put("questions", e.getValue());
                groups.add(g);
            }
            Map<String, Object> paged = Store.paged(groups, r.page(), Store.PER_PAGE);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("pagination", paged.get("pagination"));
            m.put("all_test", Store.reply("data", paged.get("data")));
            return m;
        });
        router.get("test/{id}", r -> {
            User u = r.user();
            return Store.reply("tests", test(store, u, store.get(TESTS, r.var("id"), "test")));
        });
        router.post("submit-test-answer", r -> answer(r, store, "test[0][answer]", TESTS));
        router.post("skip-test", r -> skip(r, store, "test_question_public_id", TESTS, "test question"));
        router.post("pause-test", r -> pause(r, store, "test_public_id", "test_question_public_id", TESTS, "test",
                TEST_TIME, "Test has been paused."));
        router.get("complete-test/{id}", r -> complete(r, store, TESTS, "test", Store.TESTS_COMPLETED, TEST_TIME,
                "Test has been completed."));

        // question of the day, statistics, subject strength
        router.get("question-of-the-day", r -> {
            User u = r.user();
            List<JsonObject> days = new ArrayList<>();
            for (JsonObject q : store.objects("question_of_the_day")) {
                if (dayOffset(q) <= 0) {
                    days.add(q);
                }
            }
            days.sort(Comparator.comparingInt(McqApi::dayOffset).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject q : days) {
                list.add(store.questionOfTheDayJson(q, u));
            }
            return Store.reply("question_of_the_days", Store.paged(list, r.page(), Store.PER_PAGE));
        });
        router.get("statistics", r -> store.stats(r.user()));
        router.get("subject-strengeth", r -> {
            User u = r.user();
            Map<String, int[]> bySubject = new LinkedHashMap<>();
            for (JsonObject s : store.courseSubjects(u)) {
                bySubject.put(Store.str(s, "public_id"), new int[2]);
            }
            for (String answerId : store.strings(u, Store.ANSWERS).values()) {
                Store.AnswerRef a = store.answer(answerId);
                int[] counts = a == null ? null : bySubject.get(subjectOf(store, a.question));
                if (counts != null) {
                    counts[0]++;
                    counts[1] += a.correct ? 1 : 0;
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject s : store.courseSubjects(u)) {
                int[] counts = bySubject.get(Store.str(s, "public_id"));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("subject", subjectJson(s));
                m.put("strength", counts[0] == 0 ? 0f : counts[1] * 100f / counts[0]);
                list.add(m);
            }
            return Store.reply("subject_strength", Store.paged(list, r.page(), Store.PER_PAGE));
        });
    }

    // ---- replies ----

    /** An MCQ set with the user's progress; with its questions when full. */
    private static Map<String, Object> mcqSet(Store store, User u, JsonObject set, boolean full) {
        String id = Store.str(set, "public_id");
        Progress p = progress(store, u, set);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("public_id", id);
        m.put("course_public_id", u.coursePublicId);
        m.put("subject_public_id", Store.str(set, "subject_public_id"));
        m.put("topic_public_id", Store.str(set, "topic_public_id"));
        m.put("name", Store.str(set, "name"));
        m.put("type", Store.str(set, "type"));
        m.put("rating", rating(store, set, MCQS));
        m.put("premium", Store.str(set, "premium"));
        m.put("repid_revision", Store.str(set, "rapid_revision"));
        m.put("date", Store.str(set, "year"));
        m.put("number_of_question", p.total);
        m.put("questions_complete", p.answered);
        m.put("unattempted_question", p.total - p.answered - p.skipped);
        m.put("skip_mcq", p.skipped);
        m.put("correct_answer", p.correct);
        m.put("incorrect_answer", p.answered - p.correct);
        m.put("mcq_completed", store.set(u, Store.MCQS_COMPLETED).contains(id));
        putCommon(m, store, u, id, Store.MCQ_TIME, "mcq_completed_date");
        if (full) {
            List<Map<String, Object>> qs = new ArrayList<>();
            for (JsonObject q : Store.objects(set, "questions")) {
                Map<String, Object> qm = question(store, u, q, "mcq_public_id", id);
                qm.put("qna", options(q, null, null));
                qs.add(qm);
            }
            m.put("mcq", qs);
        }
        return m;
    }

    /** A question bank with the user's progress; with its questions when full. */
    private static Map<String, Object> bank(Store store, User u, JsonObject bank, boolean full) {
        String id = Store.str(bank, "public_id");
        Progress p = progress(store, u, bank);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("public_id", id);
        m.put("subject_public_id", Store.str(bank, "subject_public_id"));
        m.put("name", Store.str(bank, "name"));
        m.put("rating", rating(store, bank, BANKS));
        m.put("premium", Store.str(bank, "premium"));
        m.put("number_of_question", p.total);
        m.put("questions_complete", p.answered);
        m.put("unattempted_question", p.total - p.answered - p.skipped);
        m.put("skip_question_bank", p.skipped);
        m.put("correct_answer", p.correct);
        m.put("incorrect_answer", p.answered - p.correct);
        m.put("question_bank_completed", store.set(u, Store.QBANKS_COMPLETED).contains(id));
        putCommon(m, store, u, id, Store.MCQ_TIME, "mcq_completed_date");
        if (full) {
            List<Map<String, Object>> qs = new ArrayList<>();
            for (JsonObject q : Store.objects(bank, "questions")) {
                Map<String, Object> qm = question(store, u, q, "question_bank_public_id", id);
                qm.put("question_bank_answers", options(q, null, null));
                qs.add(qm);
            }
            m.put("question_bank_questions", qs);
        }
        return m;
    }

    /** A row of the all-test list. */
    private static Map<String, Object> testListItem(Store store, User u, JsonObject test) {
        String id = Store.str(test, "public_id");
        boolean completed = store.set(u, Store.TESTS_COMPLETED).contains(id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("public_id", id);
        m.put("title", Store.str(test, "title"));
        m.put("type", Store.str(test, "type"));
        m.put("number_of_question", Store.objects(test, "questions").size());
        m.put("time", test.get("time").getAsLong());
        m.put("image", Store.str(test, "image"));
        m.put("test_completed", completed);
        m.put("paused_test", !completed && store.longs(u, PAUSED).containsKey(id));
        return m;
    }

    /** A whole test with the user's answers, skips, pause, time, completion and marks. */
    private static Map<String, Object> test(Store store, User u, JsonObject test) {
        String id = Store.str(test, "public_id");
        Progress p = progress(store, u, test);
        int totalMarks = test.get("total_marks").getAsInt();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("public_id", id);
        m.put("course_public_id", u.coursePublicId);
        m.put("subject_public_id", Store.str(test, "subject_public_id"));
        m.put("topic_public_id", Store.str(test, "topic_public_id"));
        m.put("title", Store.str(test, "title"));
        m.put("time", test.get("time").getAsLong());
        m.put("date", Store.str(test, "date"));
        m.put("type", Store.str(test, "type"));
        m.put("image", Store.str(test, "image"));
        m.put("premium", Store.str(test, "premium"));
        m.put("number_of_question", p.total);
        m.put("questions_complete", p.answered);
        m.put("unattempted_question", p.total - p.answered);
        m.put("correct_answer", p.correct);
        m.put("incorrect_answer", p.answered - p.correct);
        m.put("test_completed", store.set(u, Store.TESTS_COMPLETED).contains(id));
        m.put("total_marks", totalMarks);
        m.put("obtain_marks", p.total == 0 ? 0 : p.correct * totalMarks / p.total);
        m.put("skip_position", p.skipped);
        m.put("paused_position", pausedPosition(store, u, id));
        m.put("test_completed_date", store.longs(u, COMPLETED_AT).getOrDefault(id, 0L));
        m.put("user_spend_times", store.longs(u, TEST_TIME).getOrDefault(id, 0L));
        List<Map<String, Object>> qs = new ArrayList<>();
        for (JsonObject q : Store.objects(test, "questions")) {
            Map<String, Object> qm = question(store, u, q, "test_public_id", id);
            qm.remove("skip");
            qm.put("skip_test", store.set(u, SKIPPED).contains(Store.str(q, "public_id")));
            qm.put("paused_test", pausedPosition(store, u, id) != -1);
            qm.put("qna", options(q, "test_public_id", id));
            qs.add(qm);
        }
        m.put("mcq", qs);
        return m;
    }

    /** Fields of one question with the user's answer, skip and bookmark. */
    private static Map<String, Object> question(Store store, User u, JsonObject q, String setKey, String setId) {
        String qid = Store.str(q, "public_id");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("public_id", qid);
        m.put(setKey, setId);
        m.put("question", Store.str(q, "question"));
        m.put("question_image", Store.str(q, "question_image"));
        m.put("solution", Store.str(q, "solution"));
        m.put("solution_image", Store.str(q, "solution_image"));
        m.put("user_answer", store.strings(u, Store.ANSWERS).getOrDefault(qid, ""));
        m.put("skip", store.set(u, SKIPPED).contains(qid));
        m.put("bookmark", TreasureApi.isBookmarked(store, u, qid));
        return m;
    }

    /** The answer options; with the test ids when setKey is given. */
    private static List<Map<String, Object>> options(JsonObject q, String setKey, String setId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject a : Store.objects(q, "answers")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("public_id", Store.str(a, "public_id"));
            m.put("answer", Store.str(a, "answer"));
            m.put("is_correct_answer", Store.str(a, "is_correct_answer"));
            if (setKey != null) {
                m.put(setKey, setId);
                m.put("test_question_public_id", Store.str(q, "public_id"));
            }
            list.add(m);
        }
        return list;
    }

    /** time, paused_position, completion date, user_rating and created_at of a set or bank. */
    private static void putCommon(Map<String, Object> m, Store store, User u, String id, String timeState, String dateKey) {
        m.put(dateKey, store.longs(u, COMPLETED_AT).getOrDefault(id, 0L));
        m.put("time", store.longs(u, timeState).getOrDefault(id, 0L));
        m.put("user_rating", ratings(store, u).getOrDefault(id, 0d));
        m.put("created_at", "");
        m.put("paused_position", pausedPosition(store, u, id));
    }

    private static Map<String, Object> subjectJson(JsonObject subject) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("public_id", Store.str(subject, "public_id"));
        m.put("name", Store.str(subject, "name"));
        return m;
    }

    private static List<Object> one(Object item) {
        List<Object> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    // ---- actions ----

    /** Keeps the answer (replacing an earlier one) of a question of the given kind. */
    private static Object answer(Request r, Store store, String field, String kind) {
        User u = r.user();
        String answerId = r.require(field);
        Store.AnswerRef a = store.answer(answerId);
        if (a == null || !a.question.kind.equals(kind)) {
            throw ApiError.invalid("The selected answer is invalid.");
        }
        String qid = Store.str(a.question.question, "public_id");
        store.strings(u, Store.ANSWERS).put(qid, answerId);
        store.set(u, SKIPPED).remove(qid);
        return Store.reply("message", "Answer has been saved.");
    }

    private static Object skip(Request r, Store store, String field, String kind, String what) {
        User u = r.user();
        Store.QuestionRef q = questionOf(store, r.require(field), kind, what);
        store.set(u, SKIPPED).add(Store.str(q.question, "public_id"));
        return Store.reply("message", "Question has been skipped.");
    }

    /** Pauses a set at the given question; the time sent is the running total and replaces the stored one. */
    private static Object pause(Request r, Store store, String setField, String questionField, String kind,
                                String what, String timeState, String message) {
        User u = r.user();
        JsonObject set = store.get(kind, r.require(setField), what);
        String setId = Store.str(set, "public_id");
        Store.QuestionRef q = questionOf(store, r.require(questionField), kind, what + " question");
        if (!q.setId.equals(setId)) {
            throw ApiError.invalid("The question does not belong to this " + what + ".");
        }
        store.longs(u, PAUSED).put(setId, (long) q.index);
        store.longs(u, timeState).put(setId, Math.max(0, r.longParam("time", 0)));
        return Store.reply("message", message);
    }

    private static Object complete(Request r, Store store, String kind, String what, String completedState,
                                   String timeState, String message) {
        User u = r.user();
        String id = Store.str(store.get(kind, r.var("id"), what), "public_id");
        store.set(u, completedState).add(id);
        store.longs(u, COMPLETED_AT).put(id, System.currentTimeMillis() / 1000);
        store.longs(u, timeState).put(id, Math.max(0, r.longParam("time", 0)));
        store.longs(u, PAUSED).remove(id);
        return Store.reply("message", message);
    }

    private static Object rate(Request r, Store store, String field, String kind, String what) {
        User u = r.user();
        String id = Store.str(store.get(kind, r.require(field), what), "public_id");
        double rating;
        try {
            rating = Double.parseDouble(r.require("rating").trim());
        } catch (NumberFormatException e) {
            throw ApiError.invalid("The rating must be a number.");
        }
        if (rating < 1 || rating > 5) {
            throw ApiError.invalid("The rating must be between 1 and 5.");
        }
        ratings(store, u).put(id, rating);
        return Store.reply("message", "Your rating is saved.");
    }

    // ---- per-user state ----

    private static final class Progress {
        int total;
        int answered;
        int correct;
        int skipped;
    }

    private static Progress progress(Store store, User u, JsonObject set) {
        Progress p = new Progress();
        Map<String, String> given = store.strings(u, Store.ANSWERS);
        Set<String> skipped = store.set(u, SKIPPED);
        for (JsonObject q : Store.objects(set, "questions")) {
            String qid = Store.str(q, "public_id");
            Store.AnswerRef a = store.answer(given.get(qid));
            p.total++;
            if (a != null) {
                p.answered++;
                p.correct += a.correct ? 1 : 0;
            } else if (skipped.contains(qid)) {
                p.skipped++;
            }
        }
        return p;
    }

    private static int pausedPosition(Store store, User u, String setId) {
        Long index = store.longs(u, PAUSED).get(setId);
        return index == null ? -1 : index.intValue();
    }

    private static Map<String, Double> ratings(Store store, User u) {
        return store.state(u, RATINGS, LinkedHashMap::new);
    }

    /** The catalogue rating averaged with every user's rating of the item. */
    private static double rating(Store store, JsonObject item, String kind) {
        String id = Store.str(item, "public_id");
        double sum = item.has("rating") ? item.get("rating").getAsDouble() : 0;
        int n = item.has("rating") ? 1 : 0;
        for (User other : store.users) {
            Double given = ratings(store, other).get(id);
            if (given != null) {
                sum += given;
                n++;
            }
        }
        return n == 0 ? 0 : Math.round(sum / n * 10) / 10.0;
    }

    private static Store.QuestionRef questionOf(Store store, String questionId, String kind, String what) {
        Store.QuestionRef q = store.question(questionId);
        if (q == null || !q.kind.equals(kind)) {
            throw ApiError.notFound(what);
        }
        return q;
    }

    /** Items of a catalogue list that belong to the subjects of the user's course. */
    private static List<JsonObject> courseItems(Store store, User u, String kind) {
        Set<String> subjects = new HashSet<>();
        for (JsonObject s : store.courseSubjects(u)) {
            subjects.add(Store.str(s, "public_id"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : store.objects(kind)) {
            if (subjects.contains(Store.str(o, "subject_public_id"))) {
                list.add(o);
            }
        }
        return list;
    }

    /** Subject of a question: its set's, or for a question of the day that of its MCQ set. */
    private static String subjectOf(Store store, Store.QuestionRef q) {
        JsonObject set = q.kind.equals("question_of_the_day")
                ? store.find(MCQS, Store.str(q.question, "mcq_public_id"))
                : store.find(q.kind, q.setId);
        return Store.str(set, "subject_public_id");
    }

    private static int dayOffset(JsonObject q) {
        return q.has("day_offset") ? q.get("day_offset").getAsInt() : 0;
    }
}
