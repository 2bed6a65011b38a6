/*
 * Three constants in the order BLOCKING, FUTURE, ASYNC, so ordinals 0 to 2.
 */
package lb;

public enum c_2 {
  BLOCKING,

  FUTURE,

  ASYNC
}
