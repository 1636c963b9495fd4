/*
 * Carries only the tag that screens are matched against.
 */
package model;

/** Asks for the screens with a tag. */
public class Request {
  public final String tag;

  public Request(String tag) {
    this.tag = tag;
  }
}
