/*
 * The query is only the request's tag; a null request throws NullPointerException.
 */
package conversion;

import model.Request;

/** Turns a request into the dispatcher's query. */
public class Converter {
  public static String convert(Request request) {
    return request.tag;
  }
}
