package app.di;

import app.config.LayoutConfig;
import bb.a_2;
import p7.d_2;

/**
 * Supplies a LayoutConfig from InflaterModule rather than DisplayConfigModule, so no display
 * metrics are involved.
 */
public final class ConfigProvider implements a_2<LayoutConfig> {
  private final InflaterModule provider;

  public ConfigProvider(InflaterModule provider) {
    this.provider = provider;
  }

  @Override
  public LayoutConfig get() {
    return provideConfig(provider);
  }

  public static ConfigProvider create(InflaterModule provider) {
    return new ConfigProvider(provider);
  }

  public static LayoutConfig provideConfig(InflaterModule instance) {
    return d_2.d(instance.provideConfig());
  }
}
