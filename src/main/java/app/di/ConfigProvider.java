package app.di;

import app.config.LayoutConfig;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies a LayoutConfig from InflaterModule rather than DisplayConfigModule, so no display
 * metrics are involved.
 */
public final class ConfigProvider implements Provider<LayoutConfig> {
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
    return Preconditions.checkNotNullFromProvides(instance.provideConfig());
  }
}
