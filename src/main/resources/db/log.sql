-- The LOG DTO group's tables (com.melvitro.dto.log, 008 ATNA plugin): audit trails (ATR) with their
-- participants (APA) and objects (AOB), and the application's log events (LEV); then seed rows for the
-- content-log and audit-trail queries, their times relative to now (re-applied on every start).
SET client_min_messages = warning;
CREATE TABLE IF NOT EXISTS ATR (ATR_PK CHAR(32) PRIMARY KEY, ATR_EID VARCHAR(64), ATR_EAC VARCHAR(4), ATR_EOI VARCHAR(4),
	ATR_ETC VARCHAR(256), ATR_SID VARCHAR(256), ATR_USR VARCHAR(256), ATR_EDT TIMESTAMP, ATR_XML TEXT);
CREATE TABLE IF NOT EXISTS APA (APA_PK CHAR(32) PRIMARY KEY, APA_ATR CHAR(32), APA_UID VARCHAR(256), APA_UNM VARCHAR(256),
	APA_ROL VARCHAR(256), APA_REQ VARCHAR(5), APA_NAP VARCHAR(256));
CREATE TABLE IF NOT EXISTS AOB (AOB_PK CHAR(32) PRIMARY KEY, AOB_OID VARCHAR(512), AOB_ATR CHAR(32), AOB_TYP VARCHAR(8),
	AOB_ROL VARCHAR(8), AOB_IDT VARCHAR(256));
CREATE TABLE IF NOT EXISTS LEV (LEV_PK CHAR(32) PRIMARY KEY, LEV_LVL VARCHAR(16), LEV_ACT VARCHAR(128), LEV_TRN VARCHAR(128),
	LEV_DEV VARCHAR(128), LEV_TIM TIMESTAMP, LEV_USR VARCHAR(256), LEV_SES VARCHAR(128), LEV_CLS VARCHAR(256),
	LEV_MTH VARCHAR(256), LEV_SMS VARCHAR(1024), LEV_HST VARCHAR(256), LEV_PID VARCHAR(256), LEV_LMS TEXT);
CREATE INDEX IF NOT EXISTS APA_ATR_IX ON APA (APA_ATR);
CREATE INDEX IF NOT EXISTS AOB_ATR_IX ON AOB (AOB_ATR);
CREATE INDEX IF NOT EXISTS LEV_TIM_IX ON LEV (LEV_TIM);

-- seed: log events of patient A.13177213433151 (CLDBConnector.main) and CAT.12982842318751
INSERT INTO LEV (LEV_PK, LEV_LVL, LEV_ACT, LEV_TRN, LEV_DEV, LEV_TIM, LEV_USR, LEV_SES, LEV_CLS, LEV_MTH, LEV_SMS, LEV_HST, LEV_PID, LEV_LMS) VALUES
('SEEDLEV0000000000000000000000001', 'CONTENT', 'XDS.Retrieve', 'T-1001', 'EHR', now() - interval '2 days', 'dr.house', 'S-1', 'XdsConsumer', 'retrieve', 'document retrieved', 'localhost',
	'A.13177213433151^^^&1.2.3.4.5.1.1000.990.1&ISO', '<Transaction name="XDS.Retrieve" user="dr.house"><Document uniqueId="2.999.7.1" classCode="11488-4"/></Transaction>'),
('SEEDLEV0000000000000000000000002', 'CONTENT', 'XDS.Query', 'T-1002', 'EHR', now() - interval '10 days', 'dr.quinn', 'S-2', 'XdsConsumer', 'query', 'documents listed', 'localhost',
	'A.13177213433151^^^&1.2.3.4.5.1.1000.990.1&ISO', '<Transaction name="XDS.Query" user="dr.quinn"><Result documents="3"/></Transaction>'),
('SEEDLEV0000000000000000000000003', 'INFO', 'XDS.Query', 'T-1003', 'EHR', now() - interval '1 day', 'dr.quinn', 'S-3', 'XdsConsumer', 'query', 'not content', 'localhost',
	'A.13177213433151^^^&1.2.3.4.5.1.1000.990.1&ISO', '<Transaction name="info"/>'),
('SEEDLEV0000000000000000000000004', 'CONTENT', 'XDS.Query', 'T-1004', 'EHR', now() - interval '200 days', 'dr.quinn', 'S-4', 'XdsConsumer', 'query', 'too old', 'localhost',
	'A.13177213433151^^^&1.2.3.4.5.1.1000.990.1&ISO', '<Transaction name="old"/>'),
('SEEDLEV0000000000000000000000005', 'CONTENT', 'XDS.Retrieve', 'T-1005', 'EHR', now() - interval '5 days', 'dr.house', 'S-5', 'XdsConsumer', 'retrieve', 'other patient', 'localhost',
	'CAT.12982842318751^^^&1.3.6.1.4.1.21367.13.20.5330&ISO', '<Transaction name="other"/>')
ON CONFLICT (LEV_PK) DO UPDATE SET LEV_TIM = EXCLUDED.LEV_TIM;

-- seed: audit trails of patient CAT.12982842318751 (ids in PIX: also P-1000 in 2.999.1.1.1) and A.13177213433151
INSERT INTO ATR (ATR_PK, ATR_EID, ATR_EAC, ATR_EOI, ATR_ETC, ATR_SID, ATR_USR, ATR_EDT, ATR_XML) VALUES
('SEEDATR0000000000000000000000001', '110106', 'R', '0', 'ITI-43', 'EHR', 'dr.house', now() - interval '3 days',
	'<AuditMessage><EventIdentification EventActionCode="R" EventOutcomeIndicator="0"/><ActiveParticipant UserID="dr.house"/></AuditMessage>'),
('SEEDATR0000000000000000000000002', '110106', 'R', '8', 'ITI-43', 'EHR', 'dr.house', now() - interval '4 days',
	'<AuditMessage><EventIdentification EventActionCode="R" EventOutcomeIndicator="8"/></AuditMessage>'),
('SEEDATR0000000000000000000000003', '110112', 'E', '4', 'ITI-18', 'EHR', 'dr.quinn', now() - interval '6 days',
	'<AuditMessage><EventIdentification EventActionCode="E" EventOutcomeIndicator="4"/><ActiveParticipant UserID="dr.quinn"/></AuditMessage>'),
('SEEDATR0000000000000000000000004', '110106', 'R', '0', 'ITI-43', 'EHR', 'dr.house', now() - interval '1 day',
	'<AuditMessage><EventIdentification EventActionCode="R" EventOutcomeIndicator="0"/><ActiveParticipant UserID="other patient"/></AuditMessage>'),
('SEEDATR0000000000000000000000005', '110106', 'R', '0', 'ITI-43', 'EHR', 'dr.house', now() - interval '400 days',
	'<AuditMessage><EventIdentification EventActionCode="R" EventOutcomeIndicator="0"/><ActiveParticipant UserID="too old"/></AuditMessage>')
ON CONFLICT (ATR_PK) DO UPDATE SET ATR_EDT = EXCLUDED.ATR_EDT;
INSERT INTO APA (APA_PK, APA_ATR, APA_UID, APA_UNM, APA_ROL, APA_REQ, APA_NAP) VALUES
('SEEDAPA0000000000000000000000001', 'SEEDATR0000000000000000000000001', 'dr.house', 'Gregory House', '110153', 'true', '127.0.0.1'),
('SEEDAPA0000000000000000000000002', 'SEEDATR0000000000000000000000001', 'xds-registry', 'XDS registry', '110152', 'false', '127.0.0.1'),
('SEEDAPA0000000000000000000000003', 'SEEDATR0000000000000000000000002', 'dr.house', 'Gregory House', '110153', 'true', '127.0.0.1'),
('SEEDAPA0000000000000000000000004', 'SEEDATR0000000000000000000000003', 'dr.quinn', 'Michaela Quinn', '110153', 'true', '127.0.0.1'),
('SEEDAPA0000000000000000000000005', 'SEEDATR0000000000000000000000004', 'dr.house', 'Gregory House', '110153', 'true', '127.0.0.1'),
('SEEDAPA0000000000000000000000006', 'SEEDATR0000000000000000000000005', 'dr.house', 'Gregory House', '110153', 'true', '127.0.0.1')
ON CONFLICT (APA_PK) DO NOTHING;
INSERT INTO AOB (AOB_PK, AOB_OID, AOB_ATR, AOB_TYP, AOB_ROL, AOB_IDT) VALUES
('SEEDAOB0000000000000000000000001', 'CAT.12982842318751^^^&1.3.6.1.4.1.21367.13.20.5330&ISO', 'SEEDATR0000000000000000000000001', '1', '1', '2'),
('SEEDAOB0000000000000000000000002', 'CAT.12982842318751^^^&1.3.6.1.4.1.21367.13.20.5330&ISO', 'SEEDATR0000000000000000000000002', '1', '1', '2'),
('SEEDAOB0000000000000000000000003', 'P-1000^^^&2.999.1.1.1&ISO', 'SEEDATR0000000000000000000000003', '1', '1', '2'),
('SEEDAOB0000000000000000000000004', 'A.13177213433151^^^&1.2.3.4.5.1.1000.990.1&ISO', 'SEEDATR0000000000000000000000004', '1', '1', '2'),
('SEEDAOB0000000000000000000000005', 'CAT.12982842318751^^^&1.3.6.1.4.1.21367.13.20.5330&ISO', 'SEEDATR0000000000000000000000005', '1', '1', '2')
ON CONFLICT (AOB_PK) DO NOTHING;
