/*
 * Returns a new RetainedLifecycleHolder from each get() call and keeps no state.
 */
package app.di;

public final class ModuleProvider implements provision.InstanceProvider {
  @Override
  public final Object get() {
    return new scopes.RetainedLifecycleHolder();
  }
}
