/*
 * Stand-in server: a class's students blocked or deleted, and staff members added with a photo.
 * A blocked student moves to BlockedStudents (with the block type), a deleted one is removed,
 * so neither is listed by getStudents any more; a saved staff member is listed by getTeachers.
 */
package com.pelnolia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class StudentStaffCalls {

    static void register(StubServer server) {
        server.on("postBlockStudents", r -> {
            if (r.str("BlockType").isEmpty() || r.str("BlockType").startsWith("--"))
                return StubServer.fail("Please select Block Type.");
            JsonArray blocked = server.table("BlockedStudents");
            for (JsonObject student : take(server, ids(r))) {
                student.addProperty("BlockType", r.str("BlockType"));
                blocked.add(student);
            }
            return StubServer.ok("Selected students blocked successfully.");
        });

        server.on("deleteStudents", r -> {
            if (take(server, ids(r)).isEmpty())
                return StubServer.fail("No such students.");
            return StubServer.ok("Students deleted.");
        });

        server.on("uploadStaffImage", r -> {
            StubServer.Part file = r.parts.get("file");
            if (file == null || file.data.length == 0)
                return "No file.";
            String name = "staff_" + System.currentTimeMillis() + "_" + file.fileName;
            server.files.put("Pics/" + r.str("SchoolCode") + "/" + name, file.data);
            return "Success." + name;
        });

        server.on("addStaff", r -> {
            if (r.str("Name").trim().isEmpty() || r.str("ContactNo").trim().isEmpty())
                return StubServer.fail("Name and contact number are needed.");
            JsonObject staff = new JsonObject();
            staff.addProperty("Id", server.nextId("Teachers"));
            staff.addProperty("Name", r.str("Name"));
            staff.addProperty("Email", r.str("Email"));
            staff.addProperty("Mobile", r.str("ContactNo"));
            for (String key : new String[]{"Gender", "Img", "DOB", "DOJ", "DOR"})
                staff.add(key, r.json.get(key));
            staff.addProperty("ClassId", r.integer("ClassId", -1));
            staff.addProperty("IsNT", r.bool("IsNT"));
            server.table("Teachers").add(staff);
            return StubServer.ok("Staff added successfully.");
        });
    }

    private static Set<Integer> ids(StubServer.Request r) {
        Set<Integer> ids = new HashSet<>();
        if (r.json.has("StudentIds"))
            for (JsonElement e : r.json.getAsJsonArray("StudentIds"))
                ids.add(e.getAsInt());
        return ids;
    }

    /** Removes the students with these ids from the school's list and gives them. */
    private static List<JsonObject> take(StubServer server, Set<Integer> ids) {
        List<JsonObject> taken = new ArrayList<>();
        JsonArray students = server.table("Students");
        for (int i = students.size() - 1; i >= 0; i--) {
            JsonObject student = students.get(i).getAsJsonObject();
            if (ids.contains(student.get("Id").getAsInt()))
                taken.add(0, students.remove(i).getAsJsonObject());
        }
        return taken;
    }
}
