/*
 * Keys for the five kinds of content fetched during synchronization.
 */
package de.taltatro.tuis.android.synchronization;

enum ContentType {

    Sites, Equipment, Materials, Locations, AssistanceLevels
}
