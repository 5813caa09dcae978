/*
 * Stand-in server: fee schedules, fee receipts, the fee reports (written as small files that list
 * the rows they computed, served at ReportPDF/<school code>/<name>) and direct-transfer payments
 * with their proof files (served at DirectTransferDoc/<school code>/<name>).
 */
package com.pelnolia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class FeeCalls {

    /** uploadFile as the direct transfer sends it: the proof, stored under the name the app gives it. */
    static Object transferProof(StubServer server, StubServer.Request r) {
        StubServer.Part file = r.parts.get("file");
        String name = r.str("FileName");
        if (file == null || file.data.length == 0 || name.isEmpty())
            return "Failed: no file.";
        server.files.put("DirectTransferDoc/" + r.str("SchoolCode") + "/" + name, file.data);
        return "Success";
    }

    static void register(StubServer server) {
        server.on("getFeeSchedules", r -> {
            int studentId = r.integer("Id", -1);
            JsonArray list = new JsonArray();
            for (JsonElement e : server.table("FeeSchedules")) {
                JsonObject s = e.getAsJsonObject();
                if (studentId == -1 || paid(server, studentId, s.get("Id").getAsInt()) < total(s)) {
                    JsonObject row = new JsonObject();
                    row.add("Id", s.get("Id"));
                    row.add("Name", s.get("Name"));
                    list.add(row);
                }
            }
            JsonObject reply = StubServer.ok("Success");
            reply.add("ListOfFeeSchedule", list);
            return reply;
        });

        server.on("getFeeDetails", r -> {
            JsonObject receipt = server.find("FeeReceipts", "Id", r.integer("FeeReceiptId", -1));
            if (receipt == null)
                return StubServer.fail("No fee receipt found.");
            JsonObject schedule = server.find("FeeSchedules", "Id", receipt.get("FeeScheduleId").getAsInt());
            JsonObject reply = StubServer.ok("Success");
            reply.add("FeeDetails", schedule.getAsJsonArray("FeeHeads").deepCopy());
            return reply;
        });

        // class-wise fee status: each student of the class, each schedule: fee, paid, pending
        server.on("getClassWiseFeesStatus", r -> {
            List<String> rows = new ArrayList<>();
            for (JsonObject student : students(server, r.integer("ClassIds", -1)))
                for (JsonObject s : schedules(server, r.integer("FeeScheduleId", -1))) {
                    double paid = paid(server, student.get("Id").getAsInt(), s.get("Id").getAsInt());
                    rows.add(student.get("Name").getAsString() + " | " + s.get("Name").getAsString() + " | fee " + total(s)
                            + " | paid " + paid + " | pending " + (total(s) - paid));
                }
            return report(server, r, "ClassWiseFeesStatus", rows);
        });

        // payments received from the students of a class
        server.on("getClassFeePayment", r -> {
            List<String> rows = new ArrayList<>();
            int scheduleId = r.integer("FeeScheduleId", -1);
            for (JsonObject student : students(server, r.integer("ClassIds", -1)))
                for (JsonElement e : server.table("FeeReceipts")) {
                    JsonObject receipt = e.getAsJsonObject();
                    if (receipt.get("StudentId").getAsInt() == student.get("Id").getAsInt()
                            && (scheduleId == -1 || receipt.get("FeeScheduleId").getAsInt() == scheduleId))
                        rows.add(receiptRow(server, receipt));
                }
            return report(server, r, "ClassFeePayment", rows);
        });

        // students of a class (or all classes) with fees still pending for a schedule (or any)
        server.on("getFeeDefaultersForClass", r -> {
            List<String> rows = new ArrayList<>();
            for (JsonObject student : students(server, r.integer("ClassId", -1)))
                for (JsonObject s : schedules(server, r.integer("FeeScheduleId", -1))) {
                    double pending = total(s) - paid(server, student.get("Id").getAsInt(), s.get("Id").getAsInt());
                    if (pending > 0)
                        rows.add(student.get("Name").getAsString() + " | " + student.get("ClassName").getAsString() + " | "
                                + s.get("Name").getAsString() + " | pending " + pending);
                }
            return report(server, r, "FeeDefaulters", rows);
        });

        // the fees received on one day
        server.on("fetchDayBookReport", r -> {
            Date day = parse("MMM dd, yyyy", r.str("AttendanceDate"));
            if (day == null)
                return StubServer.fail("Please select valid from date.");
            List<String> rows = new ArrayList<>();
            for (JsonElement e : server.table("FeeReceipts")) {
                JsonObject receipt = e.getAsJsonObject();
                if (day.equals(parse("MM/dd/yyyy", receipt.get("PaidOn").getAsString())))
                    rows.add(receiptRow(server, receipt));
            }
            return report(server, r, "DayBook", rows);
        });

        server.on("saveDirectPayment", r -> {
            JsonObject student = server.find("Students", "Id", r.integer("StudentId", -1));
            JsonArray ids = r.json.has("FeeScheduleIds") ? r.json.getAsJsonArray("FeeScheduleIds") : new JsonArray();
            Date date = parse("MMM dd, yyyy", r.str("PaymentDate"));
            String doc = r.str("DirectTransferDoc");
            if (student == null)
                return StubServer.fail("No such student.");
            if (ids.size() == 0 || date == null || r.json.get("PaymentAmount").getAsDouble() <= 0)
                return StubServer.fail("Please enter the fee schedules, the date and the amount.");
            if (!doc.isEmpty() && !server.files.containsKey("DirectTransferDoc/" + r.str("SchoolCode") + "/" + doc))
                return StubServer.fail("The proof file was not uploaded.");
            List<String> names = new ArrayList<>();
            for (JsonElement id : ids) {
                JsonObject s = server.find("FeeSchedules", "Id", id.getAsInt());
                if (s == null)
                    return StubServer.fail("No such fee schedule.");
                names.add(s.get("Name").getAsString());
            }
            JsonObject row = new JsonObject();
            row.addProperty("Id", server.nextId("DirectPayments"));
            row.addProperty("StudentId", student.get("Id").getAsInt());
            row.addProperty("ParentId", r.integer("ParentId", -1));
            row.add("StudentName", student.get("Name"));
            row.add("AdmNo", student.get("AdmissionNo"));
            row.add("ClassName", student.get("ClassName"));
            row.addProperty("AddedOn", new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH).format(new Date()));
            row.addProperty("PaymentAmount", r.json.get("PaymentAmount").getAsDouble());
            row.addProperty("PaymentDate", new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH).format(date));
            row.addProperty("Remarks", r.str("Remarks"));
            row.add("FeeScheduleIds", ids);
            row.addProperty("FeeSchedule", String.join(", ", names));
            row.addProperty("DirectTransferDoc", doc);
            row.addProperty("ApprovalStatus", "Pending");
            row.addProperty("ApprovalRemarks", "");
            server.table("DirectPayments").add(row);
            return StubServer.ok("Payment saved. The school will verify it.");
        });
    }

    private static List<JsonObject> students(StubServer server, int classId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.table("Students"))
            if (classId == -1 || e.getAsJsonObject().get("ClassId").getAsInt() == classId)
                list.add(e.getAsJsonObject());
        return list;
    }

    private static List<JsonObject> schedules(StubServer server, int scheduleId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.table("FeeSchedules"))
            if (scheduleId == -1 || e.getAsJsonObject().get("Id").getAsInt() == scheduleId)
                list.add(e.getAsJsonObject());
        return list;
    }

    private static double total(JsonObject schedule) {
        double sum = 0;
        for (JsonElement head : schedule.getAsJsonArray("FeeHeads"))
            sum += head.getAsJsonObject().get("Amount").getAsDouble();
        return sum;
    }

    private static double paid(StubServer server, int studentId, int scheduleId) {
        double sum = 0;
        for (JsonElement e : server.table("FeeReceipts")) {
            JsonObject receipt = e.getAsJsonObject();
            if (receipt.get("StudentId").getAsInt() == studentId && receipt.get("FeeScheduleId").getAsInt() == scheduleId)
                sum += receipt.get("AmountPaid").getAsDouble();
        }
        return sum;
    }

    private static String receiptRow(StubServer server, JsonObject receipt) {
        JsonObject student = server.find("Students", "Id", receipt.get("StudentId").getAsInt());
        JsonObject schedule = server.find("FeeSchedules", "Id", receipt.get("FeeScheduleId").getAsInt());
        return "Receipt " + receipt.get("Id").getAsInt() + " | " + student.get("Name").getAsString() + " | "
                + schedule.get("Name").getAsString() + " | " + receipt.get("PaidOn").getAsString() + " | " + receipt.get("AmountPaid").getAsDouble();
    }

    /** Writes the rows as the report file and answers its name; no rows, no file. */
    private static JsonObject report(StubServer server, StubServer.Request r, String title, List<String> rows) {
        if (rows.isEmpty())
            return StubServer.fail("No record found.");
        String name = title + "_" + System.nanoTime() + ".pdf";
        String text = r.str("SchoolName") + "\n" + title + "\n" + String.join("\n", rows) + "\n";
        return server.report(r, name, text);
    }

    private static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
