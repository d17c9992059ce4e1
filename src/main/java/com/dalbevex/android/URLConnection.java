/*
 * Sends requests to the game's server on a background thread and passes the XML reply to an
 * XMLParser. formEncode prepares values for a query or body. Both senders set parser.parsing
 * before they return and clear it only when the request ends, so callers can poll that flag.
 * create sends everything in the URL and retries a failed request. createPost writes its
 * parameters as the request body and does not retry. Failures reach the user through
 * Assets.MyTutorial.startNoInternet when a tutorial object exists.
 */
package com.dalbevex.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalbevex.android.framework.impl.AndroidGame;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParserException;

public class URLConnection {
	
	/** A value for a request's query or body, encoded as a form value so that '&', '=', '+' and '%' stay in it. */
	public static String formEncode(String value) {
		// A null value yields an empty string rather than the text "null". As an example, "a b&c"
		// becomes "a+b%26c", since a space encodes as '+'.
		if (value == null) return "";
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this fallback returns the value
			// unchanged.
			return value;
		}
	}
	
	public static class CreateURLConnection {
		
		/**
		 * parsing is set at once so callers see the parser as busy even before the thread starts.
		 * On the no-connection path it is cleared again straight away.
		 */
		public static void create(final AndroidGame aGame, final String requestUrl, final XMLParser _parser) {
			_parser.parsing = true;
		    // This quick check runs on the caller's thread; no thread is started when it fails.
		    if (!aGame.haveNetworkConnection()) {
		    	if (Assets.MyTutorial != null) {
		    		Assets.MyTutorial.startNoInternet("No Net Connection: "+requestUrl);
		    	}
		    	_parser.parsing = false;
		    } else {
		        new Thread(new Runnable() {
		            public void run() {
							String urlString = requestUrl;
							XMLParser parser = _parser;
							AndroidGame game = aGame;
							// A second check inside the thread: a missing or unconnected network
							// counts as an error and goes through the retry logic.
							ConnectivityManager connMgr = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
						    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
						    boolean URLError = false;
						    InputStream in;
						    HttpURLConnection urlConnection = null;
						    if (networkInfo != null && networkInfo.isConnected()) {						    	
						        try {
							        URL URLurl = new URL(urlString);
							        // The multi-argument URI constructor quotes characters a URL
							        // can't hold. For example, the query "n=a b&x=%26" becomes
							        // "n=a%20b&x=%2526", and the replace below turns "%2526" back
							        // into "%26".
							        URI uri = new URI(URLurl.getProtocol(), URLurl.getUserInfo(), URLurl.getHost(), URLurl.getPort(), URLurl.getPath(), URLurl.getQuery(), URLurl.getRef());
							        // the URI quotes what a URL can't hold and every '%'; the callers' own escapes are given back
							        URL url = new URL(uri.toString().replace("%25", "%"));
							        
							        Assets.dmsg("Start Load Parse Data:");
							        urlConnection = (HttpURLConnection) url.openConnection();							        
						            // Sixty-second connect and read limits; a timeout raises an
						            // IOException and counts as a failure.
						            urlConnection.setReadTimeout(60000);
						            urlConnection.setConnectTimeout(60000); 
						            urlConnection.setRequestMethod("POST");
						            urlConnection.setDoInput(true);
						            urlConnection.connect();
						            // The code itself is not used, but for an error status
						            // getInputStream throws an IOException, which lands in the
						            // failure branch.
						            urlConnection.getResponseCode();
		
						            in = urlConnection.getInputStream();
						            try {
						            	Assets.dmsg("Completed Load Parse Data:");
						            	parser.parseServer(in,game);
						            	// Success resets the counter so the parser's next request
						            	// gets its full retries.
						            	parser.requestErrorCount = 0; 
						            	Assets.dmsg("Done with URL Parsing");
						            } catch (XmlPullParserException e) {
							    		// A parse failure is treated like a network failure and
							    		// retried.
							    		URLError = true;						            	
						            } catch (Exception e2) {
						            	URLError = true;
						            }
						            
						            in.close();                    
						            urlConnection.disconnect();
						        } catch (IOException e) {
						    		URLError = true;
						    		if (urlConnection != null) urlConnection.disconnect();
						        } catch (URISyntaxException e) {
						    		URLError = true;
						        }
						    } else {
					    		URLError = true;
									Assets.dmsg("cant connect to internet");
						    }
					    	// retry a failed request up to two times before reporting the error
					    	if (parser.requestErrorCount < 2 && URLError == true) {							    	
					    		parser.requestErrorCount++;  
					    		Assets.dmsg("RETRY REQUEST: "+urlString);
					    		// The counter lives on the parser. Starting at 0 it goes to 1,
					    		// then 2, so at most three requests are sent. Each retry calls
					    		// create again, which re-checks the connection and starts a new
					    		// thread.
					    		create(game,urlString,parser);
					    	} else {
					    		if (Assets.MyTutorial != null && URLError == true) {
					    			Assets.MyTutorial.startNoInternet("ERROR: "+requestUrl);
					    		}
					    		// Reached after success or after the last failed try. parsing is
					    		// cleared only here on the thread path, so callers waiting on it
					    		// wait through every retry.
					    		parser.requestErrorCount = 0;
							    Assets.dmsg("Done with URL Connection Create: "+urlString);  
							    parser.parsing = false;
					    	}
		
		            }
		        }).start();						
		    }
			
		}		
		
		/**
		 * Sends param as the request body with 30-second limits and no retries. Parse errors and
		 * IO errors end silently, while other exceptions are reported with their message.
		 */
		public static void createPost(final AndroidGame aGame, final String requestUrl, final XMLParser _parser, final String param) {
			_parser.parsing = true;
		    if (!aGame.haveNetworkConnection()) {
    			if (Assets.MyTutorial != null) {
    				Assets.MyTutorial.startNoInternet("No Net Connection: "+requestUrl);
    			} 	
		    	_parser.parsing = false;
		    } else {
		        new Thread(new Runnable() {
		            public void run() {
							XMLParser parser = _parser;
							AndroidGame game = aGame;
							ConnectivityManager connMgr = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
						    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
						    InputStream in;
						    HttpURLConnection urlConnection = null;
						    if (networkInfo != null && networkInfo.isConnected()) {						    	
						        try {
							        URL URLurl = new URL(requestUrl);
							        URI uri = new URI(URLurl.getProtocol(), URLurl.getUserInfo(), URLurl.getHost(), URLurl.getPort(), URLurl.getPath(), URLurl.getQuery(), URLurl.getRef());
							        // Unlike create, '%' signs already in the URL are not given
							        // back here, so an existing "%26" would be sent as "%2526".
							        URL url = uri.toURL();
							        urlConnection = (HttpURLConnection) url.openConnection();

						            urlConnection.setReadTimeout(30000);
						            urlConnection.setConnectTimeout(30000); 
						            urlConnection.setRequestMethod("POST");
						            urlConnection.setDoOutput(true);
						            
						            // writeBytes keeps only the low byte of each char, so param
						            // must be ASCII, as formEncode output is.
						            DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());
						            os.writeBytes(param);
		
						            os.flush();
						            os.close();
						            
						            urlConnection.getResponseCode();
		
						            in = urlConnection.getInputStream();
						            try {
						            	parser.parseServer(in,aGame);
						            	Assets.dmsg("Done with URL Parsing Post");
							    		
						            } catch (XmlPullParserException e) {
							    		
						            } catch (Exception e2) {
	    								if (Assets.MyTutorial != null) {
	    									Assets.MyTutorial.startNoInternet("Error "+e2.getMessage()+": "+requestUrl);
	    								}
						            }
						            
						            in.close();
						            urlConnection.disconnect();
							    		
						        } catch (IOException e) {
						        	if (urlConnection != null) urlConnection.disconnect();
						        } catch (URISyntaxException e) {
						        	
						        }
						    } else {
									Assets.dmsg("cant connect to internet");
						    }
							    
							    Assets.dmsg("Done with URL Connection Post:");  
							    // Every path through the thread reaches this line, so parsing is
							    // always cleared once the request ends.
							    parser.parsing = false;
		            }
		        }).start();						
		    }
			
		}	
				
	}		
}
