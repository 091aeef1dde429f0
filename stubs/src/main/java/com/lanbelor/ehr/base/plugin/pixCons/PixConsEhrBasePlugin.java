package com.lanbelor.ehr.base.plugin.pixCons;

import com.lanbelor.ehr.base.config.EhrConfigBase;
import com.lanbelor.ehr.base.plugin.EhrBasePlugin;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.ehr.shared.transfer.pixpat.EhrPatIdReq;
import com.lanbelor.ehr.shared.transfer.pixpat.EhrPatIdRsp;
import com.melvitro.cldtoehr.pat.EhrDomainClientDto;
import com.melvitro.cldtoehr.pat.EhrPIDClientDto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * STAND-IN for the PIX consumer plugin (a PIX manager can't be had here). It answers from the
 * configured list PATIENT_IDS (class path): one patient a line, its ids in CX form
 * id^^^&amp;universal id&amp;type, separated by blanks. A query gets all ids of the line holding one
 * of its ids (same id, same universal id), none when no line does.
 */
final class PixConsEhrBasePlugin extends EhrBasePlugin<EhrConfigBase> implements PixConsPluginAccess
{
	public static final String PATIENT_IDS = "pixcons/patient-ids.txt";

	PixConsEhrBasePlugin(EhrSessionBase ehr) throws Exception
	{
		super(null, ehr);
	}

	public String getPluginName()
	{
		return PixConsPluginCreator.PLUGIN_NAME;
	}

	public String getPluginVendor()
	{
		return "stand-in";
	}

	public String getPluginVersion()
	{
		return "1.0";
	}

	public EhrPatIdRsp queryPatientIds(EhrPatIdReq rq) throws EhrException
	{
		ArrayList<EhrPIDClientDto> found = new ArrayList<EhrPIDClientDto>();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(PATIENT_IDS))
		{
			if (in == null)
				throw new IOException(PATIENT_IDS + " is not on the class path");
			BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			for (String line; (line = r.readLine()) != null && found.isEmpty();)
			{
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				ArrayList<EhrPIDClientDto> ids = new ArrayList<EhrPIDClientDto>();
				boolean match = false;
				for (String cx : line.split("\\s+"))
				{
					EhrPIDClientDto id = _parseCX(cx);
					ids.add(id);
					match |= _isRequested(id, rq.getPids());
				}
				if (match)
					found = ids;
			}
		}
		catch (IOException e)
		{
			throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()), e);
		}
		return new EhrPatIdRsp(found);
	}

	private static boolean _isRequested(EhrPIDClientDto id, ArrayList<EhrPIDClientDto> requested)
	{
		for (EhrPIDClientDto rq : requested)
		{
			if (id.getPatientID().equals(rq.getPatientID()) && rq.getDomain() != null
					&& id.getDomain().getAuthUniversalID().equals(rq.getDomain().getAuthUniversalID()))
				return true;
		}
		return false;
	}

	/** id^^^&universal id&type */
	private static EhrPIDClientDto _parseCX(String cx)
	{
		String[] idAuth = cx.split("\\^\\^\\^", 2);
		String[] auth = idAuth[1].split("&");
		EhrDomainClientDto dom = new EhrDomainClientDto();
		dom.setAuthUniversalID(auth[1]);
		dom.setAuthUniversalIDType(auth[2]);
		EhrPIDClientDto id = new EhrPIDClientDto();
		id.setPatientID(idAuth[0]);
		id.setDomain(dom);
		return id;
	}
}
