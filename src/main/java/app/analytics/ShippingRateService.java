package app.analytics;

import java.util.Map;

/** Forwards callback results, together with the stored name and {@link Snapshot}, to an {@link EventWriter}. */
public final class ShippingRateService implements EventCallback {
	public final EventWriter sink;
	public final String name;
	public final int mode;
	public final Snapshot handler;

	public ShippingRateService(EventWriter sink, String name,  Snapshot snapshot, int m){
		mode = m;
		this.name = name;
		handler = snapshot;
		this.sink = sink;
	}

	@Override
	public final void onEvent(String tag, int code, Throwable error, byte[] data, Map extras) {
		switch(this.mode) {
			case 0:{
				sink.writeSnapshot(this.name, code, error, data, this.handler);
				return;
			}
			default:{
				sink.writeSnapshot(this.name, code, error, data, this.handler);
			}
		}
	}
}
