/*
 * On each GET request, connects to a YAWL engine's Interface B endpoint with fixed admin
 * credentials, launches one case of a fixed specification with a fixed input document, and writes
 * either the new case ID or an error message as plain text to the response.
 */
package org.welvolia.sample;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dalmefen.yawl.engine.YSpecificationID;
import org.dalmefen.yawl.engine.interfce.interfaceB.InterfaceB_EnvironmentBasedClient;
import org.dalmefen.yawl.logging.YLogDataItemList;

/**
 * Servlet that sends an input XML to YAWL engine and start a single case.<br/>
 * In this example it sends a trivial XML document containing no data.
 * However usually the XML document that is sent contains data.
 */
public class InterfaceBServlet extends HttpServlet {

    private static final long serialVersionUID = -2258917495500848151L;

    // ****************EDIT THESE***************
    private static final String ADMIN_PASSWORD = "YAWL";
    private static final String ADMIN_USERNAME = "admin";
    private static final String INTERFACEB_URL = "http://127.0.0.1:8080/yawl/ib";
    private static final YSpecificationID SPECIFICATION = new YSpecificationID("UID_47e1bbf0-7677-4469-ba47-2f77a24bab97", "1.3", "SimpleMakeTripProcess.ywl");
    /**
     * Root element with no children, so the case starts with no input data values.
     */
    private static final String INPUT_PARAMETER = "<Make_Trip_Process></Make_Trip_Process>";
    // *****************************************

    @Override
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        final PrintWriter out = response.getWriter();

        // A new client and session are created on every request; nothing is shared between
        // requests.
        final InterfaceB_EnvironmentBasedClient client = new InterfaceB_EnvironmentBasedClient(INTERFACEB_URL);
        // Stays null if connect throws, which makes the check below skip the launch so only the
        // connection error is written.
        String handle = null;
        try {
            handle = client.connect(ADMIN_USERNAME, ADMIN_PASSWORD);
        } catch (IOException e) {
            out.println("Problem connecting to engine. " + e.getMessage());
        }

        if (handle != null) {
            try {
                // Empty list, so no log data items accompany the launch.
                final YLogDataItemList yLog = new YLogDataItemList();
                final String caseID = client.launchCase(SPECIFICATION, INPUT_PARAMETER, yLog, handle);
                out.println("Case started! CaseID: " + caseID);
            } catch (Exception e){
                out.println("Case not started. " + e.getMessage());
            }
        }
    }
}
