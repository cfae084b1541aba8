/*
 * Holds an assistance level's id, sequence and name, unchangeable once built. Only sequence and
 * name have getters.
 */
package de.taltatro.tuis.android.model;

/**
 * A higher sequence is a higher level.
 */
public class AssistanceLevel {
  private long id;
  private long sequence;
  private String name;

  public AssistanceLevel(long id, long sequence, String name) {
    this.id = id;
    this.sequence = sequence;
    this.name = name;
  }

  public long getSequence() {
    return sequence;
  }

  public String getName() {
    return name;
  }
}
