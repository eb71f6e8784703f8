/*
 * Opens a WebSocket notification channel and turns its JSON messages into OrderListener callbacks.
 * The static connect methods first download a JSON connection description through FileTransfer.
 * The private constructor then reads URL, PARTNERID, optional USERID and TOKEN from it and
 * connects with Basic authorization, applying an optional SSLContext through a configurator
 * specific to the container. processMessage parses each incoming text message and, depending on
 * its MCLASS name, reports either order types and transfer formats through downloadable or
 * language-keyed texts through info. A closed session reports its close code and reason to the
 * listener.
 */
package de.garvovio.ebics;

import de.garvovio.util.Base64Util;
import de.garvovio.util.LogUtils;
import de.garvovio.util.json.JSONObject;
import de.garvovio.util.json.JSONParser;

import jakarta.websocket.ClientEndpointConfig;
import jakarta.websocket.CloseReason;
import jakarta.websocket.ContainerProvider;
import jakarta.websocket.DeploymentException;
import jakarta.websocket.Endpoint;
import jakarta.websocket.EndpointConfig;
import jakarta.websocket.MessageHandler;
import jakarta.websocket.Session;
import jakarta.websocket.WebSocketContainer;

import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;

import org.glassfish.tyrus.client.ClientManager;
import org.glassfish.tyrus.client.SslEngineConfigurator;

public class EbicsWebSocketClient extends Endpoint implements MessageHandler.Whole<String> {

    /**
     * Applies an SSLContext in the way one WebSocket implementation expects; instances are looked
     * up by the class name of the container in use.
     */
    private static interface ContainerConfigurator {

        public void configure(WebSocketContainer container, SSLContext ctx, ClientEndpointConfig config);
    }


    private static class TyrusContainerConfigurator
    implements ContainerConfigurator
    {

        public TyrusContainerConfigurator() {
        }


        /**
         * Tyrus reads the SSL engine configurator from the ClientManager's properties, so the
         * container must be a ClientManager here; the endpoint config is left untouched.
         */
        public void configure(WebSocketContainer container, SSLContext ctx, ClientEndpointConfig config) {
            ClientManager manager = (ClientManager) container;
            SslEngineConfigurator sslEngineConfigurator =
                    new SslEngineConfigurator(ctx);
            manager.getProperties().put("org.glassfish.tyrus.client.sslEngineConfigurator", sslEngineConfigurator);
        }

    }

    private static class TomcatContainerConfigurator
    implements ContainerConfigurator
    {

        public TomcatContainerConfigurator() {
        }

        public void configure(WebSocketContainer container, SSLContext ctx, ClientEndpointConfig config)
        {
            // Tomcat's client takes the SSLContext from the endpoint config's user properties, so
            // the setting applies only to connections made with this config.
            config.getUserProperties().put("org.apache.tomcat.websocket.SSL_CONTEXT", ctx);
        }

    }

    private final Session session;
    private final OrderListener listener;
    
    /**
     * Maps container class names to configurators; it holds only the implementations found on the
     * classpath.
     */
    private static final Map<String, ContainerConfigurator> configurators =
            new HashMap<String, ContainerConfigurator>();
    
    static {
        // Each implementation is probed by name, and one missing from the classpath is skipped
        // silently.
        try {
            Class clientManager =
                    Class.forName("org.glassfish.tyrus.client.ClientManager");
            configurators.put(clientManager.getName(), new TyrusContainerConfigurator());
        } catch(ClassNotFoundException e) {
        }
        
        try {
            Class installedConsole =
                    Class.forName("org.apache.tomcat.websocket.WsWebSocketContainer");
            configurators.put(installedConsole.getName(), new TomcatContainerConfigurator());
        } catch(ClassNotFoundException e) {
        }

        // With no known container, connecting still works, but any SSLContext passed in is not
        // applied.
        if(configurators.isEmpty()) {
            Logger.getLogger(EbicsWebSocketClient.class.getName()).config("No known WebsocketContainer found");
        }
    }
    
    private EbicsWebSocketClient(final JSONObject msg,
            final OrderListener listener, SSLContext ctx)
            throws DeploymentException, IOException
    {
        WebSocketContainer wsc = ContainerProvider.getWebSocketContainer();
        String url = (String) msg.getAttr("URL");
        
        if(url.startsWith("http")) {
            url = "ws" + url.substring(4);
        }
        
        // The credentials are PARTNERID, then _USERID when present, then a colon and TOKEN, e.g.
        // P1_U1:T, and they are sent Base64-encoded in the handshake's Authorization header.
        StringBuilder up = new StringBuilder();
        up.append(msg.getAttr("PARTNERID"));
        String cpayload = (String) msg.getAttr("USERID");
        if(cpayload != null) {
            up.append('_').append(cpayload);
        }
        up.append(':');
        up.append(msg.getAttr("TOKEN"));
        
        final String payload = up.toString();
        ClientEndpointConfig.Configurator endpointConfigurator =
                new ClientEndpointConfig.Configurator()
                {
                    @Override
                    public void beforeRequest(Map<String, List<String>> headers) {
                        headers.put("Authorization", Collections.singletonList("Basic " + 
                                Base64Util.encode(payload.
                                        getBytes(Charset.forName("UTF-8")))));
                    }
                
                };
        
        final ClientEndpointConfig config =
                ClientEndpointConfig.Builder.create().configurator(endpointConfigurator).build();
        if(ctx != null) {
            ContainerConfigurator cconfig;
            // The configurator is chosen by the container's exact runtime class, so a subclass of
            // a known container gets none.
            cconfig = configurators.get(wsc.getClass().getName());
            if(cconfig != null) {
                cconfig.configure(wsc, ctx, config);
            }
        }
        
        // This object is the endpoint for lifecycle callbacks and, once registered as a handler,
        // also receives each whole text message through onMessage.
        session = wsc.connectToServer(this, config, URI.create(url));
        session.addMessageHandler(String.class, this);
        
        this.listener = listener;
    }
    
    @Override
    public void onClose(Session session, CloseReason closeReason) {
        // Passes the numeric close code and the reason phrase on to the listener.
        this.listener.closed(closeReason.getCloseCode().getCode(), closeReason.getReasonPhrase());
    }

    @Override
    public void onError(Session session, Throwable thr) {
        // Errors are logged and otherwise ignored; the session is not closed here.
        LogUtils.logp(this, Level.WARNING, "onError", "ignoring error", thr);
    }

    @Override
    public void onOpen(Session session, EndpointConfig config) {
    }
    
    public void close() throws IOException {
        this.session.close();
    }

    public void processMessage(String msgStr) {
        // A listener that is also Appendable receives the raw message text before parsing; if
        // appending fails, the failure is logged and parsing continues.
        if((this.listener instanceof Appendable)) {
            try {
                ((Appendable) this.listener).append(msgStr);
            }catch(IOException e) {
                LogUtils.logp(this, Level.INFO, "onMessage", "ignoring", e);
            }
        }
        
        List<JSONObject> infos;
        Iterator<JSONObject> i;
        JSONObject msg = new JSONObject();
        
        // Writing the text into a JSONParser bound to msg fills msg; an IOException aborts
        // processing as an unchecked exception.
        try(JSONParser p = new JSONParser(msg)) {
            p.write(msgStr);
        } catch(IOException e) {
            throw new RuntimeException(e);
        }
        
        // Only the first MCLASS object is read. Its NAME selects the message kind, and an
        // unparsable TIMESTAMP is ignored, so the freshly constructed DateTime2 is reported.
        JSONObject mclass = (JSONObject) msg.getObjects("MCLASS").next();
        String msgType =  mclass.getString("NAME");
        DateTime2 timestamp = new DateTime2();
        try {
            timestamp.setFromString(mclass.getString("TIMESTAMP"));
        }catch(ParseException e) {
        }
        // EBICS-HAA messages list downloadable order types and BTF entries; any other name is
        // handled as an info message.
        if("EBICS-HAA".equals(msgType)) {
           List<OrderType2> downloadables;
           List<ServiceEntry> transfers;
           Iterator<?> tmp;
           JSONObject btf;
           
           downloadables = new ArrayList();
           transfers = new ArrayList();
           
           tmp = msg.getStrings("ORDERTYPE");
           if(tmp != null) {
               while(tmp.hasNext()) {
                   String orderType = (String) tmp.next();
                   downloadables.add(new OrderType2(orderType));
               }
           }
           
           // Each BTF object becomes a ServiceEntry built from SERVICE and MSGNAME. Scope, option,
           // container type and the message name's variant, version and format are set only for
           // fields that are present.
           tmp = msg.getObjects("BTF");
           if(tmp != null) {
               while(tmp.hasNext()) {
                   btf = (JSONObject) tmp.next();
                   MsgName name =
                           new MsgName(btf.getString("MSGNAME"));
                   ServiceEntry svc =
                           new ServiceEntry(new ServiceName(btf.getString("SERVICE")),
                           name);
                   String tmpStr = (String) btf.getString("SCOPE");
                   Scope scope;
                   if(tmpStr != null) {
                    scope = new Scope(tmpStr);
                    svc.setScope(scope);
                   }
                   tmpStr = btf.getString("OPTION");
                   ServiceOption svcOpt;
                   if(tmpStr != null) {
                    svcOpt = new ServiceOption(tmpStr);
                    svc.setServiceOption(svcOpt);
                   }
                   tmpStr = btf.getString("CONTTYPE");
                   ContainerType cntType;
                   if(tmpStr != null) {
                    cntType = new ContainerType(tmpStr);
                    Container2 container = new Container2(cntType);
                    svc.setContainer(container);
                   }
                   
                   tmpStr = btf.getString("VARIANT");
                   if(tmpStr != null) {
                       name.setVariant(new NumericCode(tmpStr));
                   }
                   tmpStr = btf.getString("VERSION");
                   if(tmpStr != null) {
                       name.setVersion(new NumericCode(tmpStr));
                   }
                   tmpStr = btf.getString("FORMAT");
                   if(tmpStr != null) {
                       name.setFormat(new MsgName.Format(tmpStr));
                   }
                   transfers.add(svc);
               }
           }

           this.listener.downloadable(timestamp, downloadables, transfers);
       } else {
           // INFO is a list of objects, each with a language code in LANG and text in FREE,
           // collected into a map keyed by language.
           infos = (List<JSONObject>) msg.getAttr("INFO");
           Map<String, String> infoText =
                   new HashMap<String, String>(infos.size());
           i = infos.iterator();
           while(i.hasNext()) {
               JSONObject info = (JSONObject) i.next();
               infoText.put((String) info.getAttr("LANG"), (String) info.getAttr("FREE"));
               this.listener.info(timestamp, infoText);
           }
       } 
    }
    
    /**
     * Sends a pong with an empty body.
     */
    public void sendPong2() throws IOException {
        this.session.getBasicRemote().sendPong(ByteBuffer.allocate(0));
    }
    
    public static EbicsWebSocketClient connect(EbicsSession ctx,
            OrderListener handler)  throws IOException, EbicsException, DeploymentException {
        // Same as passing a null SSLContext, so no SSL configuration is applied to the container.
        return connect(ctx, handler, null);
    }
    
    public static EbicsWebSocketClient connect(EbicsSession ctx,
            OrderListener handler, SSLContext sslCtx)  throws IOException, EbicsException, DeploymentException {
        // Fetches the connection description with the WSS order type.
        return connect(ctx, handler, sslCtx, new OrderType2("WSS"));
    }
    
    public static EbicsWebSocketClient connect(EbicsSession ctx,
            OrderListener handler, SSLContext sslCtx,
            OrderType2 hevCode)  throws IOException, EbicsException, DeploymentException {
        // The connection description is downloaded as order data of type hevCode and parsed
        // directly into msg through the JSONParser sink.
        FileTransfer cl = new FileTransfer(ctx);
        JSONObject msg = new JSONObject();
        try(JSONParser json = new JSONParser(msg)) {
            cl.fetchFile(hevCode, null, null, json);
        }
        return new EbicsWebSocketClient(msg, handler, sslCtx);
    }
    
    public static EbicsWebSocketClient connectOrder(EbicsSession ctx,
            OrderListener handler, SSLContext sslCtx,
            ServiceEntry svc)  throws IOException, EbicsException, DeploymentException {
        FileTransfer cl = new FileTransfer(ctx);
        JSONObject msg = new JSONObject();
        try(JSONParser json = new JSONParser(msg)) {
            // nextChunk is called until it returns false, so msg holds the whole description
            // before connecting.
            OrderDataTarget t = cl.fetchFile30(svc, null, null, json);
            while(cl.nextChunk(t)) {
            }
        }
        return new EbicsWebSocketClient(msg, handler, sslCtx);
    }

    @Override
    public void onMessage(String msg) {
        // Each whole text message goes unchanged to processMessage.
        processMessage(msg);
    }
    
    
}
