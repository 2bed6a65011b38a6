/*
 * Two fixed int arrays, with six entries in themeAttrs and two in layoutAttrs.
 */
package app.di;

public abstract class AttrIds {
  public static final int[] themeAttrs = {2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017};

  public static final int[] layoutAttrs = {2130969139, 2130969562};
}
