package app.core;

import java.util.Set;

/**
 * A {@link Config} that exposes an underlying config through
 * {@link #getBaseConfig()}.
 */
public interface ConfigHolder extends Config
{
	/**
	 * The DescriptorHelper holder helpers read options only from this config, not from the holder
	 * itself.
	 */
	Config getBaseConfig();

	@Override
	Set<Option<?>> listOptions();

	@Override
	boolean containsOption(Option<?> option);

	@Override
	<ValueT> ValueT retrieveOptionOrDefault(Option<ValueT> option, ValueT valueIfMissing);

	@Override
	<ValueT> ValueT retrieveOption(Option<ValueT> option);

	@Override
	OptionResult getOptionResult(Option<?> option);
}
