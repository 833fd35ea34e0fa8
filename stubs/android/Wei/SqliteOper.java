// Stand-in for the unavailable helper library android.Wei: replaces its SqliteOper
// (a prepared SQLite database file plus helpers that assemble SQL from caller fragments).
package android.Wei;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class SqliteOper {
    private final SQLiteDatabase db;

    public SqliteOper(Context ctx, String dir, String fileName, int rawRes) {
        File file = new File(ctx.getFilesDir(), dir + fileName);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        boolean isNew = !file.exists();
        db = SQLiteDatabase.openOrCreateDatabase(file, null);
        if (isNew) {
            try {
                runScript(ctx, rawRes);
            } catch (RuntimeException | IOException e) {
                db.close();
                file.delete();
                throw new RuntimeException("Cannot initialise database " + file, e);
            }
        }
    }

    // Runs the raw resource as a UTF-8 SQL script, one statement per ';', in one transaction.
    private void runScript(Context ctx, int rawRes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ctx.getResources().openRawResource(rawRes)) {
            FileOper.copy(in, out);
        }
        String script = new String(out.toByteArray(), StandardCharsets.UTF_8);
        db.beginTransaction();
        try {
            for (String sql : script.split(";")) {
                if (!sql.replaceAll("(?m)^\\s*--.*$", "").trim().isEmpty()) db.execSQL(sql);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public Cursor PublicSelect(String cols, String table, String where, String orderBy) {
        return PublicSelect(cols, table, where, orderBy, null);
    }

    public Cursor PublicSelect(String cols, String table, String where, String orderBy, String[] args) {
        return db.rawQuery("select " + cols + " from " + table + " " + where + " " + orderBy, args);
    }

    public void PublicInsert(String table, String cols, String values) {
        db.execSQL("insert into " + table + " (" + cols + ") values (" + values + ")");
    }

    public void PublicUpdate(String table, String set, String where) {
        db.execSQL("update " + table + " " + set + " " + where);
    }

    public void PublicDelete(String table, String where) {
        db.execSQL("delete from " + table + " " + where);
    }

    // Errors are swallowed on purpose: callers run ALTER/CREATE statements that fail once applied.
    public void PublicExecSQL(String sql) {
        try {
            db.execSQL(sql);
        } catch (RuntimeException ignored) {
        }
    }

    public void closeButDoNotDelete() {
        db.close();
    }
}
