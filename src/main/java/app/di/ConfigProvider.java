/*
 * Supplies a LayoutConfig from InflaterModule.provideConfig, asking the module again on every get
 * call and refusing a null result.
 */
package app.di;

import app.config.LayoutConfig;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ConfigProvider implements Provider<LayoutConfig> {
  private final InflaterModule module;

  public ConfigProvider(InflaterModule module) {
    this.module = module;
  }

  @Override
  public LayoutConfig get() {
    return provideConfig(module);
  }

  public static ConfigProvider create(InflaterModule module) {
    return new ConfigProvider(module);
  }

  public static LayoutConfig provideConfig(InflaterModule instance) {
    // A null config from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideConfig());
  }
}
