package unnamed;

import com.google.common.base.Function;
import com.google.common.collect.Range;
import com.google.common.util.concurrent.ClosingFuture;

public final class FunctionAdapter implements Function {
	public final int kind;

	public FunctionAdapter(final int kind) {
		this.kind = kind;
	}

	@Override
	public final Object apply(final Object input) {
		// kind 0 expects a Range input. Every other kind expects a ClosingFuture, and a wrong
		// input type throws ClassCastException.
		return switch (this.kind) {
			case 0 -> ((Range) input).lowerBound();
			default -> ClosingFuture.Combiner.a((ClosingFuture) input);
		};
	}
}
