package app.http;

import com.google.api.client.http.EmptyContent;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.UrlEncodedContent;

/**
 * The MethodOverrideInterceptor tunnels non-POST HTTP methods via the POST method if needed,
 * passing the original method in the X-HTTP-Method-Override header.
 */
public final class MethodOverrideInterceptor implements HttpExecuteInterceptor, HttpRequestInitializer {

    /**
     * When true, every method other than GET and POST is tunnelled, whether or not the transport
     * supports it.
     */
    private final boolean forcePost;

    public MethodOverrideInterceptor() {
        this(false);
    }

    /**
     * Package-private, so outside code only gets the default, which tunnels only when needed.
     */
    MethodOverrideInterceptor(boolean forcePost) {
        this.forcePost = forcePost;
    }

    private boolean needsOverride(final HttpRequest request) throws java.io.IOException {

        final String method = request.getRequestMethod();

        // POST never needs tunnelling, so it is checked first.
        if (method.equals("POST"))
            return false;

        if (method.equals("GET")) {

            // The full URL, query included, is built to check its length.
            String urlString = request.getUrl().build();

            //must not exceed 2048 characters
            if (urlString.length() > 2048)
                return true;
        } else if (forcePost) {
            // GET is left out of forcePost on purpose; a GET under the limit still falls through
            // to the transport check.
            return true;
        }

        // When no earlier rule applies, the method is tunnelled only if the transport cannot send
        // it.
        return !request.getTransport().supportsMethod(method);

    }

    @Override
    public void intercept(HttpRequest request) throws java.io.IOException {

            if (needsOverride(request)) {

                // The original method is read before it is changed, because it is needed for the
                // header and the body choice below.
                final String method = request.getRequestMethod();

                // change method
                request.setRequestMethod("POST");
                // applies unsupported method as X-HTTP-Method
                request.getHeaders().set("X-HTTP-Method-Override", method);

                // build content
                if (method.equals("GET")) {

                    // send the url parameters as the request body
                    request.setContent(new UrlEncodedContent(request.getUrl().clone()));
                    // clear GenericUrl (the content contains now url-parms in its body)
                    request.getUrl().clear();

                } else {

                    // create empty content if not yet created (request.getContent() can be null)
                    if(request.getContent() == null) {

                        // overrides content
                        request.setContent(new EmptyContent());
                    }
                }
            }
        }

    /**
     * Registering this as the request interceptor makes intercept run just before each request is
     * sent.
     */
    @Override
    public void initialize(HttpRequest request) {
         request.setInterceptor(this);
    }

}
