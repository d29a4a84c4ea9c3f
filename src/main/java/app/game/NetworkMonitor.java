/*
 * Watches connectivity for an activity and reports whether a usable network exists. The
 * constructor registers a network callback for networks with cellular or Wi-Fi transport and
 * observes the activity's lifecycle, so onDestroy can undo both registrations. checkConnection
 * asks the system for the current state on demand and stores its answer in the connected field,
 * which the callback reads. The context must be an AppCompatActivity, since it is cast to one to
 * reach its lifecycle.
 */
package app.game;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class NetworkMonitor implements LifecycleObserver {
	private Context context;
	// Usando ConnectivityManager
	private ConnectivityManager connectivityManager;
	private ConnectivityCallback networkCallback;
	/**
	 * Holds the last result of checkConnection; it starts false until that method runs.
	 */
	private boolean connected = false;

	public NetworkMonitor(Context context) {
		this.context = context;
		// The cast that follows throws ClassCastException unless the context is an
		// AppCompatActivity.
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		((AppCompatActivity) this.context).getLifecycle().addObserver(this);

		networkCallback = new ConnectivityCallback();

		// A request with two transport types matches networks that have either one.
		connectivityManager.
				registerNetworkCallback(new NetworkRequest.Builder()
						.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).
						addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(), networkCallback);
	}

	public class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
		@Override
		public void onAvailable(Network network) {
			// Returns early when the last checkConnection found a network; otherwise it only logs.
			if (connected) return;
			Log.d("LOG_TAG", "onAvailable: ");
		}

		@Override
		public void onLost(Network network) {
			countActiveNetworks();
		}
	}

	/**
	 * Counts each network with Wi-Fi or cellular transport and skips those whose capabilities come
	 * back null; Wi-Fi plus mobile data gives 2. Ethernet is not counted here.
	 */
	public int countActiveNetworks() {
		int count = 0;
		Network[] nets = connectivityManager.getAllNetworks();
		for (Network network : nets) {
			NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
			if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
					networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {
				count++;
			}
		}
		return count;
	}

	public boolean checkConnection() {
		// Reset first, so the result reflects the current networks and not an earlier call.
		connected = false;

		// Before Android 9, any active network info counts as connected, whatever its transport.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
			connected = networkInfo != null;
		} else {
			Network[] nets = connectivityManager.getAllNetworks();
			for (Network network : nets) {
				NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
				// Ethernet also counts here; one matching network is enough, and later matches
				// just set true again.
				if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
						networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
						networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
					connected = true;
				}
			}
		}

		return connected;

	}

	/**
	 * Runs when the observed activity is destroyed and releases both registrations made in the
	 * constructor.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	public void onDestroy() {
		Log.d("LOG_TAG", "onDestroy");
		((AppCompatActivity) context).getLifecycle().removeObserver(this);
		// The callback is always created in the constructor, so this check only guards against it
		// having been cleared.
		if (networkCallback != null)
			connectivityManager.unregisterNetworkCallback(networkCallback);
	}
}
