/*
 * Splits each line into a command word and the rest; plug-ins are built by class name through a
 * public no-argument constructor, and any exception prints as one line.
 */
package org.dalmefen.yawl.standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.dalmefen.yawl.elements.data.YParameter;
import org.dalmefen.yawl.resourcing.codelets.AbstractCodelet;
import org.dalmefen.yawl.resourcing.datastore.orgdata.DataSource;
import org.dalmefen.yawl.resourcing.datastore.orgdata.ResourceDataSet;
import org.dalmefen.yawl.resourcing.resource.Participant;
import org.dalmefen.yawl.resourcing.resource.Role;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

/**
 * Stand-in for the workflow engine's resource service, as far as it runs this project's plug-ins.
 * It starts the portal stand-in, then reads one command a line from standard input:
 * {@code <CodeletName> name=value ...}, {@code orgdata} or {@code authenticate <userid> <password>}.
 */
public class ResourceServiceStandIn {

	public static void main(String[] args) throws Exception {
		PortalStandIn.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] command = line.trim().split("\\s+", 2);
			try {
				if (command[0].isEmpty()) {
					continue;
				} else if (command[0].equals("orgdata")) {
					orgdata();
				} else if (command[0].equals("authenticate")) {
					String[] credentials = command[1].split("\\s+");
					System.out.println(orgDataSource().authenticate(credentials[0], credentials[1]));
				} else {
					codelet(command[0], command[1]);
				}
			} catch (Exception e) {
				System.out.println(e.getClass().getName() + ": " + e.getMessage());
			}
		}
	}

	private static void codelet(String name, String pairs) throws Exception {
		AbstractCodelet codelet = (AbstractCodelet) create("org.dalmefen.yawl.resourcing.codelets." + name);
		Element inData = new Element("data");
		List<YParameter> inParams = new ArrayList<>();
		// Splits only before a name= token, so values may hold spaces: "a=x y b=1" gives "a=x y"
		// and "b=1".
		for (String pair : pairs.split("\\s+(?=[\\w-]+=)")) {
			String[] nameValue = pair.split("=", 2);
			inParams.add(new YParameter(nameValue[0]));
			inData.addContent(nameValue[1].startsWith("<")
					? new SAXBuilder().build(new StringReader(nameValue[1])).detachRootElement()
					: new Element(nameValue[0]).setText(nameValue[1]));
		}
		System.out.println(new XMLOutputter().outputString(codelet.execute(inData, inParams, new ArrayList<>())));
	}

	private static void orgdata() throws Exception {
		ResourceDataSet data = orgDataSource().loadResources();
		for (Participant participant : data.getParticipants().values()) {
			System.out.println("participant " + participant.getUserID() + " (" + participant.getFullName() + ")"
					+ (participant.isAdministrator() ? " administrator" : "") + " roles "
					+ participant.getRoles().stream().map(Role::getID).collect(Collectors.toList()));
		}
		for (Role role : data.getRoles()) {
			System.out.println("role " + role.getID() + " (" + role.getName() + ")");
		}
	}

	private static DataSource orgDataSource() throws Exception {
		return (DataSource) create("org.dalmefen.yawl.resourcing.datastore.orgdata.LiferayPortalOrgdata");
	}

	private static Object create(String className) throws Exception {
		return Class.forName(className).getConstructor().newInstance();
	}
}
