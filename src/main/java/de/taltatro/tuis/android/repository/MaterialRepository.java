/*
 * Reads Material rows through DatabaseHelper, either all of them ordered by name or one by its
 * _id, and turns each row into a Material. buildMaterialFromCursor reads columns by index in the
 * order of COLUMNS and expands the stored synonym string with createSynonymList.
 */
package de.taltatro.tuis.android.repository;

import android.database.Cursor;

import de.taltatro.tuis.android.database.DatabaseHelper;
import de.taltatro.tuis.android.model.Material;
import de.taltatro.tuis.android.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MaterialRepository {
  private static Logger log = Logger.get(MaterialRepository.class);

  private static final String[] COLUMNS = new String[]{
      "_id",
      "unn_number",
      "name",
      "comment",
      "synonyms"};

  @Inject
  DatabaseHelper dbHelper;

  public List<Material> getAllMaterials() {
    return dbHelper.withWritableDatabase(db -> {
      List<Material> materialList = new ArrayList<>();
      Cursor cursor = db.query("Material", COLUMNS, null, null, null, null,
          "name");
      log.debug("Found " + cursor.getCount() + " material items");
      // On an empty table isAfterLast is true at once, so the loop is skipped and an empty list is
      // returned.
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        materialList.add(buildMaterialFromCursor(cursor));
        cursor.moveToNext();
      }
      cursor.moveToNext();
      cursor.close();
      return materialList;
    });
  }

  public Material getMaterial(long id) {
    return dbHelper.withReadableDatabase(db -> {
      String selection = "_id = ?";
      // The id is bound as a string selection argument; dbHelper.mapCursorToObject turns the
      // cursor into the single Material returned.
      Cursor cursor = db.query("Material", COLUMNS, selection, new String[]{String.valueOf(id)},
          null, null, "name");
      return dbHelper.mapCursorToObject(cursor, this::buildMaterialFromCursor);
    });
  }

  private Material buildMaterialFromCursor(Cursor cursor) {
    long id = cursor.getLong(0);
    int unnNumber = cursor.getInt(1);
    String name = cursor.getString(2);
    String comment = cursor.getString(3);
    String synonymsAsStr = cursor.getString(4);

    return new Material(id, unnNumber, name, comment, createSynonymList(synonymsAsStr));
  }

  // Synonyms are stored as a single semicolon-separated string
  private List<String> createSynonymList(String synonymsString) {
    if(synonymsString != null && !synonymsString.isEmpty()) {
      // Arrays.asList gives a fixed-size list, while null or empty input gives an empty ArrayList
      // that can grow. split drops trailing empty parts, so "a;b;" yields two entries and "a;;b"
      // yields three.
      return Arrays.asList(synonymsString.split(";"));
    } else {
      return new ArrayList<>();
    }
  }

}
