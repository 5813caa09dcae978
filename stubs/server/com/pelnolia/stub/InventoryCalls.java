/*
 * Stand-in server: the school's inventory (items with their stock, items issued to students with
 * a photo) and the upload of those photos, served back at IssueItemImages/<school code>/<name>.
 */
package com.pelnolia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class InventoryCalls {

    /** The item types by the code the app filters with. */
    private static final String[] TYPES = {"", "Issuable", "Consumable"};

    /** uploadFile as the item issue sends it: the photo, stored under its own name. */
    static Object itemImage(StubServer server, StubServer.Request r) {
        JsonObject school = server.db.getAsJsonObject("School");
        StubServer.Part file = r.parts.get("file");
        if (file == null || !school.get("DbCon").getAsString().equals(r.str("DbCon")))
            return "Failed.";
        server.files.put("IssueItemImages/" + school.get("Code").getAsString() + "/" + file.fileName, file.data);
        return "Success." + file.fileName;
    }

    static void register(StubServer server) {
        server.on("fetchItems", r -> {
            int type = r.integer("Consumable", -1);
            String search = r.str("SeachItemName").toLowerCase(Locale.ROOT);
            JsonArray rows = new JsonArray();
            for (JsonElement e : server.table("Items")) {
                JsonObject item = e.getAsJsonObject();
                if ((type < 1 || type >= TYPES.length || TYPES[type].equals(item.get("ItemType").getAsString()))
                        && item.get("ItemName").getAsString().toLowerCase(Locale.ROOT).contains(search))
                    rows.add(item);
            }
            JsonObject reply = StubServer.ok("Success");
            reply.add("IssuedItemListData", after(rows, r));
            return reply;
        });

        server.on("getIssuedItemList", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : server.table("IssuedItems")) {
                JsonObject issue = e.getAsJsonObject();
                JsonObject item = server.find("Items", "Id", issue.get("ItemId").getAsInt());
                JsonObject student = server.find("Students", "Id", issue.get("StudentId").getAsInt());
                JsonObject row = new JsonObject();
                row.add("Id", issue.get("Id"));
                row.add("ItemName", item.get("ItemName"));
                row.add("ItemType", item.get("ItemType"));
                row.add("Quantity", issue.get("Quantity"));
                row.add("Amount", issue.get("Amount"));
                row.add("IssueDate", issue.get("IssueDate"));
                row.add("StudentId", issue.get("StudentId"));
                row.add("StudentName", student.get("Name"));
                row.add("ClassName", student.get("ClassName"));
                row.add("Remarks", issue.get("Remarks"));
                row.add("Attachment", issue.get("FileName"));
                rows.add(row);
            }
            JsonObject reply = StubServer.ok("Success");
            reply.add("IssuedItemListData", after(rows, r));
            return reply;
        });

        server.on("getItems", r -> {
            JsonObject reply = StubServer.ok("Success");
            reply.add("Itemlist", server.table("Items").deepCopy());
            return reply;
        });

        server.on("issueItemToStudent", r -> {
            JsonObject item = server.find("Items", "Id", r.integer("ItemId", -1));
            if (item == null)
                return StubServer.fail("Item not found.");
            if (server.find("Students", "Id", r.integer("StudentId", -1)) == null)
                return StubServer.fail("Student not found.");
            int quantity = r.integer("Quantity", 0);
            int stock = item.get("Quantity").getAsInt();
            if (quantity < 1 || quantity > stock)
                return StubServer.fail("Only " + stock + " in stock.");
            item.addProperty("Quantity", stock - quantity);
            JsonObject issue = new JsonObject();
            issue.addProperty("Id", server.nextId("IssuedItems"));
            issue.addProperty("ItemId", item.get("Id").getAsInt());
            issue.addProperty("StudentId", r.integer("StudentId", -1));
            issue.addProperty("Quantity", quantity);
            issue.addProperty("Purpose", r.str("Consumable"));
            issue.addProperty("Amount", r.str("Amount"));
            issue.addProperty("Remarks", r.str("Remarks"));
            issue.addProperty("FileName", r.str("FileName"));
            issue.addProperty("IssueDate", new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH).format(new Date()));
            issue.addProperty("TeacherId", r.integer("TeacherId", -1));
            server.table("IssuedItems").add(issue);
            return StubServer.ok("Item issued.");
        });
    }

    /** The rows after the one whose Id is ChunkStart (all from the start for -1), ChunkSize at most. */
    private static JsonArray after(JsonArray rows, StubServer.Request r) {
        int start = r.integer("ChunkStart", -1);
        int size = r.integer("ChunkSize", rows.size());
        JsonArray out = new JsonArray();
        for (JsonElement e : rows)
            if (e.getAsJsonObject().get("Id").getAsInt() > start && out.size() < size)
                out.add(e);
        return out;
    }
}
