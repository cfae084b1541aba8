package de.taltatro.tuis.android.database;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * The tables of tuis.db. Column order matters: the content sync inserts rows by position.
 */
public class Schema {

    /**
     * Format of stored dates, to the second.
     */
    public static final DateFormat DB_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static final String[] CREATE_TABLES = {
            "CREATE TABLE AssistanceLevel (_id INTEGER PRIMARY KEY, sequence INTEGER, name TEXT);",
            "CREATE TABLE Material (_id INTEGER PRIMARY KEY, unn_number INTEGER, name TEXT, comment TEXT, synonyms TEXT);",
            "CREATE TABLE Equipment (_id INTEGER PRIMARY KEY, name TEXT, contact TEXT, synonyms TEXT);",
            "CREATE TABLE Location (_id INTEGER PRIMARY KEY, name TEXT, latitude REAL, longitude REAL, zip TEXT);",
            // latitude and longutide stay NULL until geocoding fills them
            "CREATE TABLE Site (_id INTEGER PRIMARY KEY, site_number INTEGER, accessibility TEXT, name TEXT, street TEXT, "
                    + "zip TEXT, city TEXT, phone TEXT, fax TEXT, website TEXT, latitude REAL, longutide REAL);",
            "CREATE TABLE Sites_Materials (siteId INTEGER, materialId INTEGER);",
            "CREATE TABLE Sites_AssistanceLevels (siteId INTEGER, assistanceLevelId INTEGER);",
            "CREATE TABLE Sites_Equipment (siteId INTEGER, equipmentId INTEGER);",
            "CREATE TABLE Synchronization (_id INTEGER PRIMARY KEY, lastUpdate TEXT);"};
}
