package com.torlano.aim.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Data and endpoint logic of the stand-in for the coaching centre's API server, written for this
 * project's tests and start command. It holds one copy of the seed plus what the app sends
 * (signups, sessions, marks, test results) and answers in the JSON keys of the app's models.
 * Ids and numbers are text, and "status" is the text "true"/"false" except in get_exam_batch.
 */
class StandInData {

    private final JsonObject db;
    private final String baseUrl;
    // Ids of the accounts signed in.
    private final Set<String> sessions = new HashSet<>();

    StandInData(String seed, String baseUrl) {
        this.db = new Gson().fromJson(seed, JsonObject.class);
        this.baseUrl = baseUrl;
        db.add("marks", new JsonArray());
        db.add("results", new JsonArray());
    }

    /** The reply for "METHOD path" with the form fields, or null for an unknown endpoint. */
    JsonObject reply(String route, Map<String, String> form) {
        Form f = key -> form.getOrDefault(key, "");
        switch (route) {
            case "POST User/get_user_active_status": return activeStatus(f.get("username"), f.get("password"));
            case "POST User/check_logout": return checkLogout(f.get("username"), f.get("password"));
            case "POST User/login": return login(f.get("username"), f.get("password"));
            case "POST User/logout": return logout(f.get("username"));
            case "POST User/get_exam_batch": return examBatch(f.get("batch"));
            case "POST User/check_user_exist": return mobileTaken(f.get("mobile")) ? status("true", "Mobile number already registered.") : status("false", "Mobile number available.");
            case "POST User/student_signup": return signup(f);
            case "GET General/get_centers": return list("centers", rows("centers", null, null), "cen_pk_id", "cen_name");
            case "GET General/get_batches_signup": return list("batch", rows("batches", null, null), "bat_pk_id", "bat_name");
            case "POST General/get_batches": return batchesOfExam(f.get("exam_id"));
            case "GET General/view_notifications": return list("notify", rows("notifications", null, null), "noti_notification");
            case "POST General/get_classroom_videos_new": return files("videos", "video_path", "assets/videos/", f.get("exam_id"),
                    "vid_id", "vid_date", "vid_title", "vid_description", "vid_video_file");
            case "POST General/get_classroom_pdfs_new": return files("pdfs", "pdf_path", "assets/pdfs/", f.get("exam_id"),
                    "pdf_id", "pdf_date", "pdf_title", "pdf_description", "pdf_file");
            case "POST General/get_live_class_details": return list("data", rows("live_classes", "batch", f.get("batch_id")),
                    "lc_title", "lc_date", "lc_class_time", "lc_description", "lc_links");
            case "POST exam/get_exam_codes": return list("data", rows("exams", null, null), "id", "exam_code", "exam_status");
            case "POST Exam/get_exam_numbers": return list("subjects", rows("exam_numbers", "exam", f.get("exam_code")), "exn_id", "exn_exam_no");
            case "POST Exam/get_exam_subjects": return list("subjects", rows("subjects", "exam", f.get("exam_code")), "subject_id", "subject_name");
            case "POST Mark/check_mark_exist": return markRecord(f.get("student_id"), f.get("exam_id"), f.get("exam_no")) != null
                    ? status("true", "Marks already added") : status("false", "No marks added yet.");
            case "POST Mark/add_marks": return addMarks(f.get("student"), f.get("marks"));
            case "POST Mark/student_mark_list": return markList(f.get("student_id"), f.get("exam_id"));
            case "POST Mark/student_mark_analyze": return analyze(markRecord(f.get("student_id"), f.get("exam_id"), f.get("exam_no")));
            case "POST Mark/student_rank_list": return rankList(f.get("batch_id"), f.get("center_id"), f.get("exam_id"), f.get("exam_no"));
            case "POST Test/get_mt_question_papers": return list("qpapers", rows("qpapers", "mqp_exam", f.get("examid")),
                    "mqp_id", "mqp_date", "mqp_exam", "mqp_time", "mqp_name");
            case "POST Test/get_questions": return questions(f.get("qpid"));
            case "POST Test/check_mock_test_result_new": return submitTest(f.get("examid"), f.get("qpid"), f.get("userid"), f.get("testresult"));
            case "POST Test/check_mock_test_result_exist": return testResult(f.get("userid"), f.get("qpid")) != null
                    ? status("true", "You have already attended this exam.") : status("false", "Not attended yet.");
            case "POST Test/get_mock_test_rank_list": return testRankList(f.get("qpid"));
            default: return null;
        }
    }

    private interface Form {
        String get(String key);
    }

    // Accounts

    private JsonObject account(String mobile, String password) {
        for (JsonObject st : rows("students", "st_mobile", mobile)) {
            if (s(st, "st_password").equals(password)) {
                return st;
            }
        }
        return null;
    }

    private boolean mobileTaken(String mobile) {
        return !rows("students", "st_mobile", mobile).isEmpty();
    }

    private static boolean active(JsonObject st) {
        return s(st, "st_active").equals("1");
    }

    private JsonObject activeStatus(String mobile, String password) {
        JsonObject st = account(mobile, password);
        if (st == null) {
            return status("false", "Invalid user.");
        }
        return active(st) ? status("true", "Active user.") : status("false", "Your account is not active.");
    }

    private JsonObject checkLogout(String mobile, String password) {
        JsonObject st = account(mobile, password);
        if (st != null && sessions.contains(s(st, "st_pk_id"))) {
            return status("true", "You are already logged in on another device.");
        }
        return status("false", "Not logged in.");
    }

    private JsonObject login(String mobile, String password) {
        JsonObject st = account(mobile, password);
        if (st == null) {
            return status("false", "Invalid mobile number or password");
        }
        if (!active(st)) {
            return status("false", "Your account is not active.");
        }
        sessions.add(s(st, "st_pk_id"));
        JsonObject row = copy(st, "st_pk_id", "st_name", "st_house_name", "st_place", "st_city", "st_dob", "st_center", "st_batch",
                "st_mobile", "st_image");
        row.addProperty("cen_name", name("centers", "cen_pk_id", s(st, "st_center"), "cen_name"));
        row.addProperty("bat_name", name("batches", "bat_pk_id", s(st, "st_batch"), "bat_name"));
        JsonArray data = new JsonArray();
        data.add(row);
        JsonObject reply = status("true", "Logged in successfully.");
        reply.add("data", data);
        return reply;
    }

    private JsonObject logout(String userId) {
        if (rows("students", "st_pk_id", userId).isEmpty()) {
            return status("false", "Invalid user.");
        }
        sessions.remove(userId);
        return status("true", "Logged out successfully.");
    }

    private JsonObject examBatch(String batchId) {
        JsonObject reply = new JsonObject();
        List<JsonObject> batches = rows("batches", "bat_pk_id", batchId);
        String examId = batches.isEmpty() ? "" : s(batches.get(0), "bat_exam_id");
        reply.addProperty("status", !examId.isEmpty());
        if (examId.isEmpty()) {
            reply.addProperty("message", "No exam found for this batch.");
        } else {
            JsonArray data = new JsonArray();
            JsonObject row = new JsonObject();
            row.addProperty("bat_exam_id", examId);
            data.add(row);
            reply.add("data", data);
        }
        return reply;
    }

    /** A new account is active at once; image holds the saved photo's file name, if any. */
    private JsonObject signup(Form f) {
        if (mobileTaken(f.get("mobile"))) {
            return status("false", "Mobile number already registered.");
        }
        JsonObject st = new JsonObject();
        st.addProperty("st_pk_id", nextId("students", "st_pk_id"));
        String[][] fields = {{"st_name", "name"}, {"st_house_name", "house_name"}, {"st_place", "place"}, {"st_city", "city"},
                {"st_dob", "dob"}, {"st_center", "center"}, {"st_batch", "batch"}, {"st_mobile", "mobile"}, {"st_password", "password"}};
        for (String[] field : fields) {
            st.addProperty(field[0], f.get(field[1]));
        }
        st.addProperty("st_image", f.get("image").isEmpty() ? "" : baseUrl + "assets/uploads/" + f.get("image"));
        st.addProperty("st_active", "1");
        db.getAsJsonArray("students").add(st);
        return status("true", "Signed up successfully.");
    }

    // General

    private JsonObject batchesOfExam(String examId) {
        List<JsonObject> batches = rows("batches", "bat_pk_id", "1");
        batches.addAll(rows("batches", "bat_exam_id", examId));
        return list("batch", batches, "bat_pk_id", "bat_name");
    }

    /** Videos or PDFs of the exam, with the folder URL their file names are appended to. */
    private JsonObject files(String key, String pathKey, String folder, String examId, String... keys) {
        JsonObject reply = list(key, rows(key, "exam", examId), keys);
        reply.addProperty(pathKey, baseUrl + folder);
        reply.addProperty("thumb_image", baseUrl + "assets/images/thumb.png");
        return reply;
    }

    // Marks

    private JsonObject markRecord(String studentId, String examId, String examNo) {
        for (JsonObject rec : rows("marks", "student_id", studentId)) {
            if (s(rec, "exam_id").equals(examId) && s(rec, "exam_no").equals(examNo)) {
                return rec;
            }
        }
        return null;
    }

    /** student = {"student":[{student_id, batch_id, center_id, exam_code, exam_no}]}, marks = {"marks":[...]}. */
    private JsonObject addMarks(String student, String marks) {
        JsonObject st = parse(student).getAsJsonArray("student").get(0).getAsJsonObject();
        if (markRecord(s(st, "student_id"), s(st, "exam_code"), s(st, "exam_no")) != null) {
            return status("false", "Marks already added");
        }
        JsonObject rec = copy(st, "student_id", "batch_id", "center_id", "exam_no");
        rec.addProperty("exam_id", s(st, "exam_code"));
        rec.addProperty("mar_id", nextId("marks", "mar_id"));
        rec.add("marks", parse(marks).getAsJsonArray("marks"));
        db.getAsJsonArray("marks").add(rec);
        return status("true", "Marks added successfully.");
    }

    /** The record's marks in the exam's subject order: subjects [{subject, mark_true}], mark_total, mark_false. */
    private JsonObject markRow(JsonObject rec) {
        JsonArray subjects = new JsonArray();
        int total = 0;
        int wrong = 0;
        for (JsonObject subject : rows("subjects", "exam", s(rec, "exam_id"))) {
            JsonObject mark = first(rec.getAsJsonArray("marks"), "subject_id", s(subject, "subject_id"));
            int right = mark == null ? 0 : num(s(mark, "mark_true"));
            total += right;
            wrong += mark == null ? 0 : num(s(mark, "mark_false"));
            JsonObject cell = new JsonObject();
            cell.addProperty("subject", s(subject, "subject_name"));
            cell.addProperty("mark_true", String.valueOf(right));
            subjects.add(cell);
        }
        JsonObject row = new JsonObject();
        row.add("subjects", subjects);
        row.addProperty("mark_total", String.valueOf(total));
        row.addProperty("mark_false", String.valueOf(wrong));
        return row;
    }

    private JsonObject markList(String studentId, String examId) {
        List<JsonObject> recs = rows("marks", "student_id", studentId);
        recs.removeIf(rec -> !s(rec, "exam_id").equals(examId));
        recs.sort(Comparator.comparingInt(rec -> num(s(rec, "exam_no"))));
        List<JsonObject> mlist = new ArrayList<>();
        for (JsonObject rec : recs) {
            JsonObject row = markRow(rec);
            row.addProperty("exam_no", s(rec, "exam_no"));
            mlist.add(row);
        }
        return list("mlist", mlist, "exam_no", "subjects", "mark_total", "mark_false");
    }

    private JsonObject analyze(JsonObject rec) {
        if (rec == null) {
            return status("false", "No marks found.");
        }
        JsonObject row = markRow(rec);
        int total = num(s(row, "mark_total"));
        String code = total >= 80 ? "0" : total >= 60 ? "1" : total >= 40 ? "2" : total >= 20 ? "3" : "4";
        // The weakest subject is the one with the lowest mark; "false" when all are equal.
        String weakest = "false";
        int low = Integer.MAX_VALUE;
        int high = Integer.MIN_VALUE;
        for (JsonElement e : row.getAsJsonArray("subjects")) {
            int mark = num(s(e.getAsJsonObject(), "mark_true"));
            if (mark < low) {
                low = mark;
                weakest = s(e.getAsJsonObject(), "subject");
            }
            high = Math.max(high, mark);
        }
        JsonObject data = new JsonObject();
        data.addProperty("mark_status", code);
        data.addProperty("improve_subject", low < high ? weakest : "false");
        JsonObject reply = status("true", "Success");
        reply.add("data", data);
        return reply;
    }

    /** Batch "" means all batches and centre "0" all centres; ranked by total, then fewer false. */
    private JsonObject rankList(String batchId, String centerId, String examId, String examNo) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rec : rows("marks", "exam_id", examId)) {
            if (s(rec, "exam_no").equals(examNo) && (batchId.isEmpty() || s(rec, "batch_id").equals(batchId))
                    && (centerId.equals("0") || s(rec, "center_id").equals(centerId))) {
                JsonObject row = markRow(rec);
                row.addProperty("student", name("students", "st_pk_id", s(rec, "student_id"), "st_name"));
                row.addProperty("exam_id", examId);
                row.addProperty("center", name("centers", "cen_pk_id", s(rec, "center_id"), "cen_name"));
                row.addProperty("batch", name("batches", "bat_pk_id", s(rec, "batch_id"), "bat_name"));
                row.addProperty("mar_id", s(rec, "mar_id"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingInt((JsonObject row) -> -num(s(row, "mark_total"))).thenComparingInt(row -> num(s(row, "mark_false"))));
        rank(rows, "mark_total", "mark_false");
        return list("data", rows, "rank", "student", "exam_id", "center", "batch", "subjects", "mark_total", "mark_false", "mar_id");
    }

    // Mock tests

    private JsonObject questions(String qpid) {
        JsonObject paper = first(db.getAsJsonArray("qpapers"), "mqp_id", qpid);
        List<JsonObject> questions = paper == null ? new ArrayList<>() : rows(paper.getAsJsonArray("questions"), null, null);
        // The correct option ("correct") is not sent.
        return list("questions", questions, "mq_id", "mq_subject", "mq_question", "mq_answer_1", "mq_answer_2", "mq_answer_3", "mq_answer_4");
    }

    private JsonObject testResult(String userId, String qpid) {
        for (JsonObject result : rows("results", "userid", userId)) {
            if (s(result, "qpid").equals(qpid)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Scores testresult = {"mq_result":[{subject, question_id, answer}]} against the paper ("0" or
     * no answer = skipped) and stores the score. The reply has one object per subject, keyed by
     * subject id in the paper's order, then "totals" last, and no "status" key.
     */
    private JsonObject submitTest(String examId, String qpid, String userId, String testresult) {
        JsonObject paper = first(db.getAsJsonArray("qpapers"), "mqp_id", qpid);
        if (paper == null) {
            return status("false", "Question paper not found.");
        }
        if (testResult(userId, qpid) != null) {
            return status("false", "You have already attended this exam.");
        }
        JsonArray answers = parse(testresult).getAsJsonArray("mq_result");
        JsonObject reply = new JsonObject();
        int right = 0;
        int skipped = 0;
        int wrong = 0;
        JsonArray questions = paper.getAsJsonArray("questions");
        for (JsonElement e : questions) {
            JsonObject question = e.getAsJsonObject();
            String subjectId = s(question, "mq_subject");
            JsonObject subject = reply.getAsJsonObject(subjectId);
            if (subject == null) {
                subject = new JsonObject();
                subject.addProperty("subject_id", subjectId);
                subject.addProperty("subject", name("subjects", "subject_id", subjectId, "subject_name"));
                for (String key : new String[]{"answer", "questid", "wrong", "score"}) {
                    subject.addProperty(key, "0");
                }
                reply.add(subjectId, subject);
            }
            add(subject, "questid");
            String given = chosen(answers, question);
            if (given.isEmpty()) {
                skipped++;
            } else if (given.equals(s(question, "correct"))) {
                right++;
                add(subject, "answer");
                add(subject, "score");
            } else {
                wrong++;
                add(subject, "wrong");
            }
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("answer", String.valueOf(right));
        totals.addProperty("skipped", String.valueOf(skipped));
        totals.addProperty("wrong", String.valueOf(wrong));
        totals.addProperty("questions", String.valueOf(questions.size()));
        reply.add("totals", totals);

        JsonObject result = new JsonObject();
        result.addProperty("mtr_id", nextId("results", "mtr_id"));
        result.addProperty("examid", examId);
        result.addProperty("qpid", qpid);
        result.addProperty("userid", userId);
        result.addProperty("score", String.valueOf(right));
        result.add("answers", answers);
        db.getAsJsonArray("results").add(result);
        return reply;
    }

    /** The option chosen for the question in answers, or "" when it was skipped ("0" or no answer). */
    private static String chosen(JsonArray answers, JsonObject question) {
        JsonObject answer = first(answers, "question_id", s(question, "mq_id"));
        String given = answer == null ? "" : s(answer, "answer");
        return given.equals("0") ? "" : given;
    }

    /**
     * The answer-key page of a paper for a user: the paper's name, then each question in the
     * paper's order with its correct option and the option the user chose in the stored test.
     */
    String answerKey(String userId, String qpid) {
        JsonObject paper = first(db.getAsJsonArray("qpapers"), "mqp_id", qpid);
        JsonObject result = testResult(userId, qpid);
        StringBuilder page = new StringBuilder("<html><body>");
        if (paper == null || result == null) {
            page.append("<p>No answer key: this paper has not been taken by this user.</p>");
        } else {
            page.append("<h3>").append(s(paper, "mqp_name")).append("</h3><ol>");
            for (JsonElement e : paper.getAsJsonArray("questions")) {
                JsonObject question = e.getAsJsonObject();
                String given = chosen(result.getAsJsonArray("answers"), question);
                page.append("<li>").append(s(question, "mq_question"))
                        .append("<br>Correct answer: ").append(s(question, "mq_answer_" + s(question, "correct")))
                        .append("<br>Your answer: ").append(given.isEmpty() ? "Skipped" : s(question, "mq_answer_" + given))
                        .append("</li>");
            }
            page.append("</ol>");
        }
        return page.append("</body></html>").toString();
    }

    /** Rows ranked by score with no "status" key; {"status":"false"} when nobody took the paper. */
    private JsonObject testRankList(String qpid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject result : rows("results", "qpid", qpid)) {
            String batch = name("students", "st_pk_id", s(result, "userid"), "st_batch");
            JsonObject row = copy(result, "mtr_id", "score");
            row.addProperty("student", name("students", "st_pk_id", s(result, "userid"), "st_name"));
            row.addProperty("batch", name("batches", "bat_pk_id", batch, "bat_name"));
            row.addProperty("qpaper", name("qpapers", "mqp_id", qpid, "mqp_name"));
            rows.add(row);
        }
        if (rows.isEmpty()) {
            return status("false", "No data");
        }
        rows.sort(Comparator.comparingInt(row -> -num(s(row, "score"))));
        rank(rows, "score", "score");
        JsonObject reply = new JsonObject();
        reply.add("data", list("data", rows, "mtr_id", "rank", "score", "student", "batch", "qpaper").get("data"));
        return reply;
    }

    // Helpers

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(String text) {
        return text.trim().isEmpty() ? 0 : Integer.parseInt(text.trim());
    }

    private static JsonObject parse(String json) {
        return new Gson().fromJson(json, JsonObject.class);
    }

    private static JsonObject status(String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    /** Rows of a seed list, all of them when field is null. */
    private List<JsonObject> rows(String list, String field, String value) {
        return rows(db.getAsJsonArray(list), field, value);
    }

    private static List<JsonObject> rows(JsonArray array, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : array) {
            if (field == null || s(e.getAsJsonObject(), field).equals(value)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static JsonObject first(JsonArray array, String field, String value) {
        List<JsonObject> rows = rows(array, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The value of key in the first row of list whose field equals value, or "". */
    private String name(String list, String field, String value, String key) {
        JsonObject row = first(db.getAsJsonArray(list), field, value);
        return row == null ? "" : s(row, key);
    }

    private String nextId(String list, String key) {
        int max = 0;
        for (JsonObject row : rows(list, null, null)) {
            max = Math.max(max, num(s(row, key)));
        }
        return String.valueOf(max + 1);
    }

    private static JsonObject copy(JsonObject row, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            if (row.has(key)) {
                copy.add(key, row.get(key).deepCopy());
            }
        }
        return copy;
    }

    private static void add(JsonObject o, String key) {
        o.addProperty(key, String.valueOf(num(s(o, key)) + 1));
    }

    /** Numbers sorted rows from 1; rows equal in both keys share a rank. */
    private static void rank(List<JsonObject> rows, String key, String tieKey) {
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i);
            JsonObject previous = i == 0 ? null : rows.get(i - 1);
            boolean tie = previous != null && s(previous, key).equals(s(row, key)) && s(previous, tieKey).equals(s(row, tieKey));
            row.addProperty("rank", tie ? s(previous, "rank") : String.valueOf(i + 1));
        }
    }

    /** {status, message, listKey:[rows with keys]}; status "false" and no list when there are no rows. */
    private static JsonObject list(String listKey, List<JsonObject> rows, String... keys) {
        if (rows.isEmpty()) {
            return status("false", "No data found.");
        }
        JsonObject reply = status("true", "Success");
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(copy(row, keys));
        }
        reply.add(listKey, array);
        return reply;
    }
}
